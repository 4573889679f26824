package com.wallo.jbox2d.model

import android.graphics.Bitmap

/** One body of a gravity scene as a decoded image, its density, and whether it is round (drawn through a circle mask). */
class BitmapElement(val bitmap: Bitmap, val density: Float, val useMask: Boolean)
