package com.bralerix.coolfont.selectorbar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Margins around list items: first for the first item, last for the last one, normal between. */
class MarginRectItemDecoration(
    private val first: Rect,
    private val last: Rect,
    private val normal: Rect,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.set(
            when (position) {
                0 -> first
                count - 1 -> last
                else -> normal
            }
        )
    }
}
