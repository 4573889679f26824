package adunits

import lorveno.BannerAd
import lorveno.InterstitialAd2

// The wallpaper detail page's placements (WallpaperDetailFragment; res/raw/ad_config.json: wp_). There
// is no wallpaper rewarded placement; it unlocks with the keyboard one, as the unlock sheet does by default.

/** The rewarded ad that unlocks the wallpaper. */
object DetailUnlockAd : InterstitialAd2("kb_unlock_rw")

/** The ad inside the wallpaper's unlock sheet. */
object DetailEmbeddedAd : BannerAd("wp_unlock_na")

/** The banner at the foot of the wallpaper detail page. */
object DetailBannerAd : BannerAd("wp_bo_nab")
