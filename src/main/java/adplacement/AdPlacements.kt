package adplacement

import lorveno.BannerAd
import lorveno.ConfiguredInterstitialAd

// Placements the main screen loads ahead (MainViewModel.prepareLoadAd); the cool-font letter page
// shows A (on leaving), B (on entering) and C (in the page). The code names none of their ad ids;
// each is one of the configured placements (res/raw/ad_config.json) that fits its use.

object AdPlacementA : ConfiguredInterstitialAd("cf_letter_exit_i")

object AdPlacementB : ConfiguredInterstitialAd("cf_letter_enter_i")

object AdPlacementC : BannerAd("cf_letter_na")

object AdPlacementD : BannerAd("cf_feed_nab")

object AdPlacementE : BannerAd("tp_feed_na")

object AdPlacementF : BannerAd("km_feed_nab")

/** The feed placements of the list pages (each list view model's getFeedAd). */
object FeedAdPlacements {
    val themePackFeedAd: BannerAd = AdPlacementE
}
