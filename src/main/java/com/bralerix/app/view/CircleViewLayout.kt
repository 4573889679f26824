/*
 * A square view that draws a filled circle and, optionally, a ring inside its edge, colored from
 * the CircleViewLayout attributes. onMeasure forces equal sides, and draw paints the fill and then
 * the ring. bgColor updates its paint at once, but strokeWidth and strokeColor are copied into the
 * stroke paint only in init, after the attributes are read.
 */
package com.bralerix.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.synovik.inputmethod.R.styleable
import kotlin.math.min

/**
 * 圆形的View
 */
class CircleViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
  private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

  @ColorInt
  var bgColor: Int = Color.WHITE
    set(value) {
      field = value
      bgPaint.color = bgColor
    }
  var strokeWidth: Int = 0
  var strokeColor: Int = Color.WHITE
  var strokeVisible: Boolean = false
    set(value) {
      field = value
      refresh()
    }

  init {
    initAttributes(context, attrs)
    bgPaint.style = Paint.Style.FILL
    strokePaint.style = Paint.Style.STROKE
    strokePaint.color = strokeColor
    strokePaint.strokeWidth = strokeWidth.toFloat()
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?) {
    val typedArray = context.obtainStyledAttributes(attrs, styleable.CircleViewLayout)
    bgColor = typedArray.getColor(0, Color.WHITE)
    // Without the attribute the stroke is 10 pixels wide.
    strokeWidth = typedArray.getDimensionPixelSize(3, 10)
    strokeColor = typedArray.getColor(1, Color.WHITE)
    strokeVisible = typedArray.getBoolean(2, false)
    typedArray.recycle()
  }

  fun refresh() {
    invalidate()
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)
    // The radius comes from the width alone and relies on onMeasure to make the height equal.
    val radius = width / 2f
    canvas.drawCircle(width / 2f, height / 2f, radius, bgPaint)
    if (strokeVisible) {
      // Insetting by half the stroke keeps the ring inside the bounds: a width of 100 and a stroke
      // of 10 give radius 45, so the ring spans 40 to 50.
      canvas.drawCircle(width / 2f, height / 2f, radius - strokeWidth / 2f, strokePaint)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val width = MeasureSpec.getSize(widthMeasureSpec)
    val height = MeasureSpec.getSize(heightMeasureSpec)
    // Takes the smaller spec size whatever the spec mode, so 300 by 200 becomes 200 by 200.
    val size = min(width, height)
    setMeasuredDimension(size, size)
  }

  companion object
}
