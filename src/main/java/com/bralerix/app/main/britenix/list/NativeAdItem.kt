package com.bralerix.app.main.britenix.list

import lorveno.BannerAd as NativeAd

/** A feed ad put in the slot of the britenix category list it was requested for. */
class NativeAdItem(val nativeAd: NativeAd) : AdRegistry
