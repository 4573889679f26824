package com.bralerix.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal row of tabs (an IndicatorAdapter) that follows a pager's current page. */
public class RecyclerViewIndicator extends RecyclerView {

    public RecyclerViewIndicator(Context context) {
        this(context, null);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** Selects the tab at position and scrolls it into view. */
    public void setCurrentItem(int position) {
        if (getAdapter() instanceof IndicatorAdapter && position >= 0 && position < getAdapter().getItemCount()) {
            ((IndicatorAdapter<?>) getAdapter()).setCurrentItem(position);
            scrollToPosition(position);
        }
    }
}
