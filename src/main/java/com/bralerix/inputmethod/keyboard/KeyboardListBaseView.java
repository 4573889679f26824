/*
 * Base for keyboard panels that show a RecyclerView with a progress wheel and an error view, all
 * inflated from one layout into this FrameLayout. Subclasses supply the adapter, layout manager,
 * page name and loadContent, and the base switches between loading, content, empty and retry
 * states around those calls. refresh starts a load only when the adapter is empty and no error is
 * showing. A retry from the error view shows loading and calls loadContent again. hideAndReport
 * hides everything and logs the pending load-time session once.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.inputmethod.keyboard.views.ScrollListener;
import com.bralerix.widget.ProgressWheel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.GcHelper;

public abstract class KeyboardListBaseView extends FrameLayout
        implements ScrollListener, ErrorView.ErrorRetryListener {
    /**
     * Load-time parameters filled in by subclasses, then logged and cleared by hideAndReport.
     */
    protected com.bralerix.event.app.EventLogger.EventParams eventSession;
    protected boolean scrollToLast = false;
    protected long loadStartTime = 0;
    protected int color = Color.WHITE;
    protected RecyclerView recyclerView;
    protected ErrorView errorView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private ProgressWheel progressWheel;
    private ScrollListener scrollListener;

    public KeyboardListBaseView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_search_base_view, this, false);
        this.addView(view);
        progressWheel = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        errorView = view.findViewById(R.id.error);
        // createAdapter and createLayoutManager run here, before any subclass constructor body or
        // field initializer, so overrides can only rely on base fields such as color, which is
        // still WHITE at this point. The adapter is only created here, not set on the list;
        // attachAdapter or ensureAdapter does that.
        adapter = createAdapter(context);
        RecyclerView.LayoutManager layoutManager = createLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle means a drag or fling has ended, so the collection is scheduled then and
                // not during scrolling; every state change, idle or not, still goes to the
                // registered listener.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GcHelper.scheduleGc();
                }
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, newState);
                }
            }
        });
    }

    protected abstract String getKAELayout();

    protected void clearAdapter() {
        if (adapter instanceof Clearable) {
            ((Clearable) adapter).clear();
        }
    }

    public abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context);

    public abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    public void attachAdapter() {
        recyclerView.setAdapter(adapter);
    }

    public void detachAdapter() {
        // Clearing before unsetting means that, for a Clearable adapter, a later refresh sees zero
        // items and loads again.
        clearAdapter();
        recyclerView.setAdapter(null);
    }

    protected abstract void loadContent();

    @Override
    public void onClick(ErrorView view) {
        // Clicks from any error view other than this panel's own are ignored.
        if (view.equals(errorView)) {
            onErrorRetry(view);
        }
    }

    protected void showEmptyError() {
        hideProgress();
        getRecyclerView().setVisibility(GONE);
        errorView.showEmpty();
        errorView.setVisibility(VISIBLE);
    }

    protected void showErrorWithRetry() {
        hideProgress();
        getRecyclerView().setVisibility(GONE);
        // This panel is passed as the retry listener, so a tap comes back through onClick and
        // onErrorRetry.
        errorView.showRetry(this);
        errorView.setVisibility(VISIBLE);
    }

    protected void onErrorRetry(ErrorView view) {
        hideErrorView();
        showLoading();
        loadContent();
    }

    public void hideProgress() {
        if (null != progressWheel) {
            progressWheel.setVisibility(GONE);
        }
    }

    protected void showContent() {
        hideProgress();
        hideErrorView();
        getRecyclerView().setVisibility(VISIBLE);
    }

    public void ensureAdapter() {
        // Does nothing while an adapter is already set, and builds a new adapter only if the
        // stored one is null.
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            if (adapter == null) {
                adapter = createAdapter(getContext());
            }
            recyclerView.setAdapter(adapter);
        }
    }

    public void showLoading() {
        if (null != progressWheel) {
            progressWheel.setVisibility(VISIBLE);
        }
        hideErrorView();
    }

    public void refresh() {
        // While an empty or retry message is visible, refresh leaves it in place; only a retry tap
        // starts a new load.
        if (errorView.getVisibility() == VISIBLE) {
            return;
        }
        ensureAdapter();
        // Loads only when the adapter holds no items, so refreshing a filled list just makes it
        // visible again.
        if (adapter.getItemCount() == 0) {
            showLoading();
            loadContent();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    public void setColor(int color) {
        this.color = color;
        if (errorView != null) {
            errorView.setColor(color);
        }
        if (progressWheel != null) {
            // SRC_ATOP tints the spinner drawable's drawn pixels with the color and keeps its
            // shape.
            progressWheel.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {

    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    public void setScrollToLast(boolean scrollToLast) {
        this.scrollToLast = scrollToLast;
    }

    public void hideAndReport() {
        if (recyclerView != null) {
            recyclerView.setVisibility(GONE);
        }
        if (progressWheel != null) {
            progressWheel.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }

        // Logs only when a session exists, holds at least one value and the subclass names a page;
        // otherwise the session is dropped by the reset below.
        if (eventSession != null && eventSession.getValues().size() > 0 && !TextUtils.isEmpty(getKAELayout())) {
            EventLogger.logEventWithParams(getContext(), getKAELayout(), "load_time", "page", eventSession);
        }

        eventSession = null;
        loadStartTime = 0;
    }

    public interface Clearable {
        void clear();
    }
}
