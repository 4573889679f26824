package adextra

import lorveno.BannerAd

/** The quotes feed's in-list ad, loaded ahead by the main screen. */
object AdPlacementI : BannerAd("qt_feed_nab")
