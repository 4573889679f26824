package ads

import lorveno.BannerAd

/** The native ad inside the wallpaper's set-as sheet; one of the configured in-page apply placements. */
object WallpaperSetAd : BannerAd("apply_in_nab")
