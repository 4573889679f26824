package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lets a grid decoration hand the offsets of some positions (headers, banners) to their owner. */
interface ItemInterceptor {
    fun shouldIntercept(position: Int): Boolean

    fun applyItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
}
