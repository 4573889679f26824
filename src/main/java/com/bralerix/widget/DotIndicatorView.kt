package com.bralerix.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A row of dots, one per page; the current page's dot is dark. */
class DotIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setPageIndicators(count: Int) {
        removeAllViews()
        val size = (6 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context), LayoutParams(size, size).apply { marginStart = size / 2; marginEnd = size / 2 })
        }
        setCurrentPage(0)
    }

    fun setCurrentPage(page: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == page) Color.DKGRAY else Color.LTGRAY)
            }
        }
    }
}
