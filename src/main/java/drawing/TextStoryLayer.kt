package drawing

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface

/**
 * A line of text: textSize px, placed first in the middle of the safe zone (of fullRect when the
 * zone is empty; both in fractions of the canvas). A texture replaces the colour until a colour is
 * set again.
 */
class TextStoryLayer(
    private var text: String,
    color: Int,
    textSize: Float,
    typeface: Typeface?,
    private val fullRect: RectF,
    private val safeZone: RectF,
) : StoryLayer() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        this.textSize = textSize
        this.typeface = typeface
        textAlign = Paint.Align.CENTER
    }
    private val tool = FontTool()

    override val contentWidth get() = paint.measureText(text)
    override val contentHeight get() = paint.fontMetrics.let { it.descent - it.ascent }

    override fun initialCenter(w: Int, h: Int): Pair<Float, Float> {
        val zone = if (safeZone.isEmpty) fullRect else safeZone
        return zone.centerX() * w to zone.centerY() * h
    }

    override fun drawContent(canvas: Canvas) {
        val fm = paint.fontMetrics
        canvas.drawText(text, 0f, -(fm.ascent + fm.descent) / 2, paint)
    }

    override fun getTool(): StrokeTool = tool

    fun text(): String = text

    fun setText(text: String) {
        this.text = text
    }

    fun setShader(bitmap: Bitmap) {
        paint.shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    fun setTextAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    fun setTextColor(color: Int) {
        paint.shader = null
        val alpha = paint.alpha
        paint.color = color
        paint.alpha = alpha
    }

    fun setTypeface(typeface: Typeface?) {
        paint.typeface = typeface
    }
}
