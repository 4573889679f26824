package com.bralerix.app.data.model.common

import ads.core.NativeAd2

/** An ad slot of a list; a null ad is an empty slot waiting for one. */
class NativeAdItem(val ad: NativeAd2?) : Item
