package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with a progress spinner over it for the first load and an empty view (a message whose
 * tap retries) in place of rows.
 */
public class UltimateRecyclerView extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final ProgressBar mProgress;
    private final TextView mEmptyView;

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mEmptyView = new TextView(context);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /** Rows arriving hide the spinner. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    mProgress.setVisibility(GONE);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mProgress.setVisibility(GONE);
                }
            });
        }
        mRecyclerView.setAdapter(adapter);
    }

    public void showProgress() {
        mEmptyView.setVisibility(GONE);
        mProgress.setVisibility(VISIBLE);
    }

    public void showEmptyView(String message, View.OnClickListener retry) {
        mProgress.setVisibility(GONE);
        mEmptyView.setText(message);
        mEmptyView.setOnClickListener(retry);
        mEmptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(GONE);
    }
}
