package com.bralerix.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Fixed space around every item of a list: top, right, bottom and left, in pixels. */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int right;
    private final int bottom;
    private final int left;

    public RecyclerViewSpacesItemDecoration(int top, int right, int bottom, int left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
