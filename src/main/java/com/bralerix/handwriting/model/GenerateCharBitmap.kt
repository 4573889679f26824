package com.bralerix.handwriting.model

import android.graphics.Bitmap

/** A character's bitmap to trace; hasStandard means it is rendered from the standard font instead. */
class GenerateCharBitmap(val charKey: String, val bitmap: Bitmap?, val hasStandard: Boolean)
