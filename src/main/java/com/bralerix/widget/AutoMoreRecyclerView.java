package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its listener for more rows as it is scrolled to its end, with a loading row at
 * the end while load-more is enabled and a progress spinner over the list for the first load.
 * Its adapter extends {@link Adapter}, which adds the loading row after the normal rows.
 */
public class AutoMoreRecyclerView extends FrameLayout {

    /** Asked for more rows; total is the number of normal rows loaded so far. */
    public interface OnLoadMoreListener {
        void loadMore(AutoMoreRecyclerView view, int total);
    }

    private final RecyclerView mRecyclerView;
    private final ProgressBar mProgress;
    private final TextView mMessage;
    private OnLoadMoreListener mListener;
    private Adapter<?> mAdapter;
    private boolean mLoading;

    public AutoMoreRecyclerView(Context context) {
        this(context, null);
    }

    public AutoMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setVisibility(GONE);
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(Adapter<?> adapter) {
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (!adapter.mTogglingLoadMore) {
                    rowsArrived();
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rowsArrived();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void enableLoadMore() {
        if (mAdapter != null) {
            mAdapter.setLoadMore(true);
        }
    }

    public void disableLoadMore() {
        mLoading = false;
        if (mAdapter != null) {
            mAdapter.setLoadMore(false);
        }
    }

    /** No more pages: the loading row goes away. */
    public void setLoadMoreEnd() {
        disableLoadMore();
    }

    /** Asks the listener again for the rows a failed load did not bring. */
    public void retryLoadMore() {
        mLoading = false;
        enableLoadMore();
        checkLoadMore();
    }

    /** A page is on its way: no further page is asked for until rows arrive. */
    public void showLoading() {
        mLoading = true;
    }

    /** The spinner over the list, until the first rows arrive. */
    public void showProgress() {
        mProgress.setVisibility(VISIBLE);
    }

    /** A message over the list in place of rows (nothing to show, or the load failed). */
    public void showMessage(CharSequence message) {
        mProgress.setVisibility(GONE);
        mMessage.setText(message);
        mMessage.setVisibility(VISIBLE);
    }

    private void rowsArrived() {
        mLoading = false;
        mProgress.setVisibility(GONE);
        if (mAdapter != null && mAdapter.getNormalItemCount() > 0) {
            mMessage.setVisibility(GONE);
        }
    }

    private void checkLoadMore() {
        if (mListener == null || mAdapter == null || !mAdapter.mLoadMore || mLoading) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
            mLoading = true;
            mListener.loadMore(this, mAdapter.getNormalItemCount());
        }
    }

    /** The rows of the list; subclasses give the normal rows, the loading row is added here. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /** The types callers' span lookups name: a normal row, and the loading row. */
        public static final int TYPE_NORMAL = 285212672;
        private static final int TYPE_LOAD_MORE = 285212673;

        boolean mLoadMore;
        boolean mTogglingLoadMore;

        public abstract int getNormalItemCount();

        public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

        public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

        public int getNormalItemViewType(int position) {
            return TYPE_NORMAL;
        }

        /** More pages may come: the loading row shows at the end until they do. */
        public void setEnableLoadMore() {
            setLoadMore(true);
        }

        /** No more pages: the loading row goes. */
        public void disableLoadMore() {
            setLoadMore(false);
        }

        /** The layout of the loading row at the end; 0 for a plain spinner. */
        protected int getLoadMoreLayout() {
            return 0;
        }

        void setLoadMore(boolean loadMore) {
            if (mLoadMore != loadMore) {
                mLoadMore = loadMore;
                mTogglingLoadMore = true;
                try {
                    notifyDataSetChanged();
                } finally {
                    mTogglingLoadMore = false;
                }
            }
        }

        @Override
        public int getItemCount() {
            return getNormalItemCount() + (mLoadMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < getNormalItemCount() ? getNormalItemViewType(position) : TYPE_LOAD_MORE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE && getLoadMoreLayout() != 0) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(getLoadMoreLayout(), parent, false)) {
                };
            }
            if (viewType == TYPE_LOAD_MORE) {
                ProgressBar bar = new ProgressBar(parent.getContext());
                bar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(bar) {
                };
            }
            return onCreateNormalViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < getNormalItemCount()) {
                onBindNormalViewHolder(holder, position);
            }
        }
    }
}
