package adholder

import lorveno.BannerAd
import lorveno.InterstitialAd2

// The widget page of a theme pack (WidgetDetailFragment) also uses BannerAdHolder and FeedAdHolder
// (CoolFontAdHolders.kt). No widget rewarded placement is configured (res/raw/ad_config.json): the
// keyboard one is shared, as the cool-font pages do.

/** The rewarded ad that unlocks one widget. */
object InterstitialAdHolder : InterstitialAd2("kb_unlock_rw")

/** Preloaded by the widget page for the install sheet that follows. */
object AdConfigParser : BannerAd("widget_unlock_na")
