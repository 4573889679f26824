package com.bralerix.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid whose scrolling can be switched off, for a grid inside a scrolling page. */
public class NoneScrollGridLayoutManager extends GridLayoutManager {

    private boolean mScrollEnabled = true;

    public NoneScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }
}
