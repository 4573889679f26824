package adslot

import lorveno.BannerAd

/** The text-art feed's in-list ad, loaded ahead by the main screen. */
object AdPlacementH : BannerAd("ta_feed_nab")
