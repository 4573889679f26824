package com.quaberia.diy.theme.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * Shows an image under a centred viewport of a fixed width-to-height ratio. The image always
 * covers the viewport; dragging moves it. [crop] cuts out the part inside the viewport.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var bitmap: Bitmap? = null
    private var ratio = 1f
    private val viewport = RectF()
    private val image = RectF()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val framePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2f
    }
    private var lastX = 0f
    private var lastY = 0f

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        layoutImage()
    }

    fun setViewportRatio(ratio: Float) {
        this.ratio = ratio
        layoutImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        layoutImage()
    }

    private fun layoutImage() {
        val w = width.toFloat()
        val h = height.toFloat()
        if (w > 0 && h > 0) {
            val vw = min(w, h * ratio)
            val vh = vw / ratio
            viewport.set((w - vw) / 2, (h - vh) / 2, (w + vw) / 2, (h + vh) / 2)
        }
        val b = bitmap
        if (b != null && !viewport.isEmpty) {
            val scale = max(viewport.width() / b.width, viewport.height() / b.height)
            val iw = b.width * scale
            val ih = b.height * scale
            image.set(viewport.centerX() - iw / 2, viewport.centerY() - ih / 2,
                viewport.centerX() + iw / 2, viewport.centerY() + ih / 2)
        }
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // The image may move only as far as it still covers the viewport.
                val dx = (event.x - lastX).coerceIn(viewport.right - image.right, viewport.left - image.left)
                val dy = (event.y - lastY).coerceIn(viewport.bottom - image.bottom, viewport.top - image.top)
                image.offset(dx, dy)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val b = bitmap ?: return
        canvas.drawBitmap(b, null, image, paint)
        canvas.drawRect(viewport, framePaint)
    }

    /** The part of the image inside the viewport, or null without an image or a laid-out view. */
    fun crop(): Bitmap? {
        val b = bitmap ?: return null
        if (viewport.isEmpty || image.isEmpty) return null
        val scale = b.width / image.width()
        val left = ((viewport.left - image.left) * scale).toInt().coerceIn(0, b.width - 1)
        val top = ((viewport.top - image.top) * scale).toInt().coerceIn(0, b.height - 1)
        val w = (viewport.width() * scale).toInt().coerceIn(1, b.width - left)
        val h = (viewport.height() * scale).toInt().coerceIn(1, b.height - top)
        return Bitmap.createBitmap(b, left, top, w, h)
    }
}
