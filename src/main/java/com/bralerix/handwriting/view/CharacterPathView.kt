package com.bralerix.handwriting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bralerix.handwriting.model.path.DrawPath

/** One cell of the finished font: the drawn strokes of a character, or its plain text when none. */
class CharacterPathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var fontText: String = ""

    var pathList: List<DrawPath> = emptyList()
        set(value) {
            field = value
            fontText = ""
            invalidate()
        }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
    }

    /** The text is drawn in place of any strokes until pathList is set again. */
    fun setFontText(text: String) {
        fontText = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        if (fontText.isNotEmpty()) {
            textPaint.textSize = h * 0.6f
            canvas.drawText(fontText, w / 2f, h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint)
            return
        }
        pathList.forEach {
            strokePaint.strokeWidth = it.width * w
            canvas.drawPath(it.toPath(w, h), strokePaint)
        }
    }
}
