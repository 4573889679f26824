package ads

import lorveno.InterstitialAd2

/** The rewarded ad of the limited-time unlock dialog: each one watched counts towards the unlock. */
object LimitRewardAd : InterstitialAd2("ca_unlock_rw")
