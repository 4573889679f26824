package md

import lorveno.BannerAd

/** The native ad in the widget install sheet ("choose widget size"). */
object AdPool : BannerAd("widget_set_na")
