package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds a page's content (its children in the layout) with a loading spinner and an error view
 * (layout_empty_error: empty_title and the retry button empty_btn) over it; the page shows one
 * state at a time.
 */
public class EmptyLayout extends FrameLayout {

    /** Told when the error view exists (onViewReady), is shown (onShow) and is hidden (onReset). */
    public interface EmptyLifeCycle {
        void onShow();

        void onViewReady(View emptyView);

        void onReset();
    }

    private EmptyLifeCycle lifeCycle;
    private View loadingView;
    private View errorView;

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyLifeCycle(EmptyLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    /** Adds the loading and error views above the content; call once, after setEmptyLifeCycle. */
    public void start() {
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_error, this, false);
        addView(errorView);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        if (lifeCycle != null) {
            lifeCycle.onViewReady(errorView);
        }
    }

    public void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != errorView) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setErrorVisible(boolean visible) {
        boolean wasVisible = errorView.getVisibility() == VISIBLE;
        errorView.setVisibility(visible ? VISIBLE : GONE);
        if (lifeCycle != null && visible != wasVisible) {
            if (visible) {
                lifeCycle.onShow();
            } else {
                lifeCycle.onReset();
            }
        }
    }
}
