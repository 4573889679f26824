package com.bralerix.handwriting.model

import ads.core.NativeAd2
import com.bralerix.app.data.model.common.Item

/** A feed ad placed among a list's items; lists hold at most one. */
class ContentAdItem(val ad: NativeAd2) : Item
