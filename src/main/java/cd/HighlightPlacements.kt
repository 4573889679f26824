package cd

import lorveno.BannerAd
import lorveno.InterstitialAd2

// Placements of the highlight detail page (HighlightDetailsActivity) and its bio card. The code names
// none of their ad ids; each is one of the configured placements (res/raw/ad_config.json) that fits its use.

/** Shown by the unlock sheet before the selected covers are saved. */
object HighlightUnlockAd : InterstitialAd2("ca_unlock_rw")

/** The native ad inside the covers' unlock sheet. */
object HighlightEmbeddedAd : BannerAd("ins_unlock_na")

/** The banner at the foot of the detail page. */
object HighlightDetailBannerAd : BannerAd("apply_in_nab")

/** Shown by the unlock sheet before a bio is copied. */
object BioUnlockAd : InterstitialAd2("ca_unlock_rw")

/** The native ad inside the bio's unlock sheet. */
object BioEmbeddedAd : BannerAd("bio_unlock_na")
