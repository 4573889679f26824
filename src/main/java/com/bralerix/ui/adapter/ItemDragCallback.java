/*
 * Contract a drag-and-swipe helper uses to report item moves, dismissals and drag starts, and to
 * ask whether long-press drag and swipe are enabled.
 */
package com.bralerix.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragCallback {

    boolean onItemMove(RecyclerView.ViewHolder holder, int fromPosition, int toPosition);

    void onItemDismiss(int position);

    boolean onItemDragStart(RecyclerView.ViewHolder holder);

    boolean isLongPressDragEnabled2();

    boolean isItemViewSwipeEnabled2();
}
