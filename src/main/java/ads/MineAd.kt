package ads

import lorveno.BannerAd

/** The ad under the user's downloads page ("dl" download, "bo" bottom). */
object MineAd : BannerAd("dl_bo_nab")
