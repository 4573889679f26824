package com.bralerix.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that survives a layout pass against an adapter whose count changed
 * without a matching notify (RecyclerView's "Inconsistency detected" IndexOutOfBoundsException):
 * the pass is dropped and the next one lays out the new rows.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "WrapLinearLayoutManager";

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "layout skipped", e);
        }
    }
}
