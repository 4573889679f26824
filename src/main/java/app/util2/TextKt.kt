/*
 * Text helpers that render a string into a tightly cropped bitmap, drop one trailing character,
 * and turn a nullable Uri into a string.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri

internal fun createTextBitmap(text: String?, textSize: Float?): Bitmap? {
    if (text.isNullOrEmpty())
        return null
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // A null or non-positive size keeps Paint's default text size.
    if (textSize != null && textSize > 0) {
        paint.textSize = textSize
    }
    val bounds = Rect()
    // Bounds are measured relative to the baseline, so top is usually negative.
    paint.getTextBounds(text, 0, text.length, bounds)
    val textWidth = bounds.width()
    val textHeight = bounds.height()
    // Empty bounds return null, because createBitmap rejects a width or height of zero.
    if (textWidth <= 0 || textHeight <= 0)
        return null
    val bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Offsetting by -left and -top moves the glyph box's corner to 0,0; for example, a bounds top
    // of -20 puts the baseline at y 20.
    canvas.drawText(text, -bounds.left.toFloat(), -bounds.top.toFloat(), paint)
    return bitmap
}

internal fun CharSequence.removeTrailingChar(char: Char): CharSequence {
    if (isEmpty())
        return this
    // Removes only one matching character, so "ab!!" with '!' gives "ab!".
    return if (getOrNull(lastIndex) == char) {
        removeRange(lastIndex, length)
    } else
        this
}

/**
 * A null Uri gives an empty string.
 */
internal fun uriToString(uri: Uri?): String = uri?.toString() ?: ""
