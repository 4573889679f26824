package com.bralerix.handwriting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Size
import android.view.View
import androidx.core.content.ContextCompat
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The guide behind the drawing canvas: the character to write in a light colour over a baseline.
 * Its size and the share of its height the character takes are reported, so generated glyphs
 * match the drawn ones.
 */
class CharacterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface ChangedListener {
        fun onChanged(ratio: Float, size: Size)
    }

    private var changedListener: ChangedListener? = null
    private var characterText: String = ""

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.font_create_guide_color)
        textAlign = Paint.Align.CENTER
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.font_create_guide_color)
        strokeWidth = 2f
    }

    fun setChangedListener(listener: ChangedListener) {
        changedListener = listener
        if (width > 0 && height > 0) listener.onChanged(TEXT_RATIO, Size(width, height))
    }

    fun setCharacterText(text: String) {
        characterText = text
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        textPaint.textSize = h * TEXT_RATIO
        changedListener?.onChanged(TEXT_RATIO, Size(w, h))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val baseline = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawLine(0f, baseline, w, baseline, linePaint)
        canvas.drawText(characterText, w / 2f, baseline, textPaint)
    }

    companion object {
        /** The character's text size as a share of the view height. */
        private const val TEXT_RATIO = 0.6f
    }
}
