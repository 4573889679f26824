package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt

/** The key text colour row of the DIY preview: one swatch per colour; a tap picks it. */
class DiyFontColorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface FontColorChangeListener {
        fun onFontColorChanged(@ColorInt color: Int)
    }

    private var listener: FontColorChangeListener? = null

    init {
        orientation = HORIZONTAL
        val size = (28 * resources.displayMetrics.density).toInt()
        val margin = (6 * resources.displayMetrics.density).toInt()
        COLORS.forEach { color ->
            val swatch = View(context)
            swatch.setBackgroundColor(color)
            swatch.setOnClickListener { select(color) }
            addView(swatch, LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) })
        }
    }

    fun setup(@ColorInt color: Int, listener: FontColorChangeListener) {
        this.listener = listener
        markSelected(color)
    }

    private fun select(@ColorInt color: Int) {
        markSelected(color)
        listener?.onFontColorChanged(color)
    }

    private fun markSelected(@ColorInt color: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).alpha = if (COLORS[i] == color) 1f else 0.5f
        }
    }

    companion object {
        private val COLORS = intArrayOf(
            Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800.toInt(), Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0.toInt()
        )
    }
}
