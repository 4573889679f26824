package adunits

import lorveno.BannerAd
import lorveno.InterstitialAd2

// The story unlock page's placements (res/raw/ad_config.json: story_). The story has no rewarded
// placement of its own and unlocks with the keyboard one, as the unlock sheet does by default.

/** The rewarded ad that unlocks a story. */
object UnlockAds : InterstitialAd2("kb_unlock_rw")

/** The ad inside the story's unlock sheet. */
object EmbeddedAds : BannerAd("story_unlock_na")

/** The banner at the foot of the story unlock page. */
object BannerAds : BannerAd("story_finish_nab")
