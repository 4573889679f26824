package com.bralerix.handwriting.model

import ads.core.NativeAd2
import com.bralerix.app.data.model.common.Item

/** A native feed ad placed among the entries of a list. */
class ContentAdItem(val ad: NativeAd2) : Item
