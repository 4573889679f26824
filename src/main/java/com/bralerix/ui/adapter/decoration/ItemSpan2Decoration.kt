/*
 * Sets item offsets for a two-column RecyclerView grid. Positions claimed by the optional
 * ItemInterceptor get its offsets, positions added through addWhitePosition get none, and every
 * other position alternates between a wider left margin and a wider right margin.
 */
package com.bralerix.ui.adapter.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.process.DimenUtils
import recycler.ItemInterceptor

class ItemSpan2Decoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dp12 = (DimenUtils.dpToPx(context, 12f))
    private val dp8 = DimenUtils.dpToPx(context, 8f)

    private val whitePosition = mutableSetOf<Int>()

    var onItemInterceptor: ItemInterceptor? = null

    fun addWhitePosition(vararg positions: Int) {
        whitePosition.addAll(positions.toList())
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // -1 is RecyclerView.NO_POSITION, so such a view keeps whatever offsets the super call
        // left.
        if (position == -1) {
            return
        }

        val onItemInterceptor = onItemInterceptor
        if (onItemInterceptor != null && onItemInterceptor.shouldIntercept(position)) {
            onItemInterceptor.applyItemOffsets(outRect, view, parent, state)
        } else if (whitePosition.contains(position)) {
            // white positions get no offsets
        } else if ((position + whitePosition.size) % 2 == 0) {
            // The parity adds the total count of white positions, not the number before this one.
            // Example: with one white position, position 3 gives (3+1)%2 == 0, which is 12dp left
            // and 8dp right.
            outRect.set(dp12, dp12, dp8, 0)
        } else {
            outRect.set(dp8, dp12, dp12, 0)
        }
    }

}
