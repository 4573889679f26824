package drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.widget.ImageView
import kotlin.math.max
import kotlin.math.min

/**
 * A picture placed in rect (fractions 0..1 of the canvas): CENTER_CROP fills the rect and is cut
 * to it, any other scale type fits the whole picture inside it. The safe zone is the part of the
 * canvas the story app leaves uncovered; it is kept for the layers built on this one.
 */
open class BitmapLayer(
    val bitmap: Bitmap,
    private val scaleType: ImageView.ScaleType,
    private val rect: RectF,
    val safeZone: RectF?,
) : StoryLayer() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val crop = scaleType == ImageView.ScaleType.CENTER_CROP

    private val rectWidth get() = rect.width() * viewWidth
    private val rectHeight get() = rect.height() * viewHeight

    private val fit: Float
        get() {
            if (bitmap.width == 0 || bitmap.height == 0) return 0f
            val sx = rectWidth / bitmap.width
            val sy = rectHeight / bitmap.height
            return if (crop) max(sx, sy) else min(sx, sy)
        }

    override val contentWidth get() = if (crop) rectWidth else bitmap.width * fit
    override val contentHeight get() = if (crop) rectHeight else bitmap.height * fit

    override fun initialCenter(w: Int, h: Int) = rect.centerX() * w to rect.centerY() * h

    override fun drawContent(canvas: Canvas) {
        val f = fit
        if (f <= 0f) return
        canvas.save()
        canvas.clipRect(-contentWidth / 2, -contentHeight / 2, contentWidth / 2, contentHeight / 2)
        val w = bitmap.width * f
        val h = bitmap.height * f
        canvas.drawBitmap(bitmap, null, RectF(-w / 2, -h / 2, w / 2, h / 2), paint)
        canvas.restore()
    }
}
