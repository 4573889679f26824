package com.bralerix.handwriting.create

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

/** Prepares a bitmap for tracing: its strokes are laid on an opaque white background. */
class TraceWrapper {
    fun process(bitmap: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return out
    }
}
