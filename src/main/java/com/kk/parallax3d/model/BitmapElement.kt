package com.kk.parallax3d.model

import android.graphics.Bitmap

/** One layer of a parallax scene once its image is loaded: the bitmap and its tilt offsets. */
data class BitmapElement(
    val bitmap: Bitmap,
    val tx: Float,
    val ty: Float,
)
