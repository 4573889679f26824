package com.bralerix.handwriting.create

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.bralerix.handwriting.model.GenerateCharBitmap

/**
 * Renders a character in the standard typeface, at the size the character view shows it, for
 * characters the user did not draw.
 */
class StandardGenerator {
    var width: Int = DEFAULT_SIZE
    var height: Int = DEFAULT_SIZE
    var scale: Float = 0.6f

    fun generateCharBitmap(charKey: String): GenerateCharBitmap {
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = h * scale
            textAlign = Paint.Align.CENTER
        }
        val baseline = h / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(charKey, w / 2f, baseline, paint)
        return GenerateCharBitmap(charKey, bitmap, true)
    }

    companion object {
        private const val DEFAULT_SIZE = 240
    }
}
