package adholder

import lorveno.BannerAd
import lorveno.InterstitialAd2

// The cool-font pages' placements (res/raw/ad_config.json, cf_): the banner under a short list,
// the feed ads between the rows, the ad of the content page, the ad inside the unlock sheet and
// the rewarded unlock (no cool-font rewarded placement is configured: the keyboard one is shared).

object BannerAdHolder : BannerAd("cf_bo_na")

object FeedAdHolder : BannerAd("cf_feed_nab")

object ListAdHolder : BannerAd("cf_detail_na")

object EmbeddedAdHolder : BannerAd("cf_unlock_na")

object UnlockAdHolder : InterstitialAd2("kb_unlock_rw")
