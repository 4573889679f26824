package com.bralerix.coolfont.selectorbar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the first item, the last item and every other item its own margins (left, top, right,
 * bottom of each rect). A single item takes the first item's margins.
 */
class MarginRectItemDecoration(
    private val firstRect: Rect,
    private val lastRect: Rect,
    private val otherRect: Rect,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val rect = when (position) {
            0 -> firstRect
            count - 1 -> lastRect
            else -> otherRect
        }
        outRect.set(rect)
    }
}
