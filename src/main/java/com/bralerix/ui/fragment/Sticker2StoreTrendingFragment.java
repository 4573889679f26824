/*
 * Shows trending sticker groups in a list that loads more pages as it scrolls. Once the activity
 * is created, a background task loads the local sticker groups. Its succeed callback caches them,
 * marks them as local in the adapter, and then starts the first network fetch. Each fetch requests
 * one page and appends the result. The load-more listener then asks for whatever page number the
 * server last returned. Adding or removing groups, and returning from another activity, keep the
 * adapter's local marks in step.
 */
package com.bralerix.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import keyboard.extras.StickerGroupTasks;

public class Sticker2StoreTrendingFragment extends Sticker2StoreBaseFragment implements AutoMoreRecyclerView.OnLoadMoreListener, StickerGroupTasks.Listener {

    /**
     * Page size sent with every trending request.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    Sticker2StoreAdapter adapter;
    /**
     * Holds the pageNum from the last successful response, where -1 is the server's last-page
     * marker. It is reset to 0 whenever a new view is created.
     */
    private int mPage = 0;
    /**
     * Kept so the running load can be cancelled when it is replaced or when the fragment is
     * destroyed.
     */
    private StickerGroupTasks.LoadTask mQueryTask;

    @Override
    protected void addGroupToLocal(Sticker2.StickerGroup group) {
        super.addGroupToLocal(group);
        adapter.addLocal(group);
    }

    @Override
    protected void fetch() {
        // Maps the -1 marker to 0, so a full fetch after the last page restarts from the first
        // page; success then clears the adapter for page 0.
        fetch(mPage == -1 ? 0 : mPage, DEFAULT_PAGE_SIZE);
    }

    protected void fetch(final int page, int size) {
        // Load-more is re-enabled before each request because success may turn it off again.
        ultimateRecyclerView.enableLoadMore();
        Call<ResultData<Sticker2.Stickers>> call = RequestManager.getInstance().getApi().getTrendingStickers(page, size);
        call.enqueue(new RequestManager.RequestCallback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void clientError(Response<ResultData<Sticker2.Stickers>> resp,
                                    RequestManager.Error error, String message) {
                super.clientError(resp, error, message);
                Sticker2StoreTrendingFragment.this.error(message);
            }

            @Override
            public void networkError(IOException e) {
                super.networkError(e);
                Sticker2StoreTrendingFragment.this.error(e.getMessage());
            }

            @Override
            public void serverError(Response<ResultData<Sticker2.Stickers>> resp, String message) {
                super.serverError(resp, message);
                Sticker2StoreTrendingFragment.this.error(message);
            }

            @Override
            public void success(Response<ResultData<Sticker2.Stickers>> resp,
                                ResultData<Sticker2.Stickers> data) {
                // stop paging on an empty page, a last-page marker, or when the server returns the same page
                if (data.data.stickers.size() == 0 || data.data.pageNum == -1 ||
                        data.data.pageNum == page) {
                    ultimateRecyclerView.disableLoadMore();
                }

                // A page-0 response replaces the list instead of appending to it.
                if (page == 0) {
                    adapter.clear();
                }

                adapter.addAll(data.data.stickers);
                int itemCount = data.data.stickers.size();

                mPage = data.data.pageNum;
                // Example: with 20 items already shown and 20 more arriving, the normal item count
                // becomes 40, so the insert covers positions 20 to 39.
                adapter.notifyItemRangeInserted(adapter.getNormalItemCount() - itemCount, itemCount);
            }

            @Override
            public void unauthenticated(Response<ResultData<Sticker2.Stickers>> resp) {
                super.unauthenticated(resp);
                showEmptyMessage();
            }

            @Override
            public void unexpectedError(Throwable t) {
                super.unexpectedError(t);
                Sticker2StoreTrendingFragment.this.error(t.getMessage());
            }
        });
        addRequest(call);
    }

    @Override
    public String getPageName() {
        return "sticker2_store_trending";
    }

    @NonNull
    @Override
    public String getTitle() {
        return getString(R.string.sticker2_store_title_trending);
    }

    @Override
    public void loadMore(AutoMoreRecyclerView view, int total) {
        // Requests mPage exactly as the server returned it; nothing increments it here. If a
        // request for page 1 returns pageNum 1 again, success stops paging.
        fetch(mPage, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cancels any earlier load so that a single task starts from here and only it calls
        // succeed.
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
        mQueryTask = new StickerGroupTasks.LoadTask(getContext(), this);
        mQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        ultimateRecyclerView.enableLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled. The returned "group" extra is marked
        // local and announced with a broadcast.
        if (requestCode == 12288 && resultCode == 32768) {
            Sticker2.StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                adapter.addLocal(group);
                sendSticker2AddedBroadcast(group);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancelled so the task does not call back into a destroyed fragment.
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
    }

    @Override
    public void onSuccessful(Sticker2.StickerGroup group) {
        super.onSuccessful(group);
        adapter.addLocal(group);
        sendSticker2AddedBroadcast(group);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before onActivityCreated starts the load task, because succeed
        // and fetch both use it.
        adapter = new Sticker2StoreAdapter(getContext(), this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(llm);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.setOnLoadMoreListener(this);
        mPage = 0;
    }

    @Override
    public void removeGroupFromLocal(Sticker2.StickerGroup group) {
        super.removeGroupFromLocal(group);
        adapter.removeLocal(group);
    }

    @Override
    public void succeed(StickerGroupTasks.LoadTask task, List<Sticker2.StickerGroup> stickerGroups) {
        // The local groups are cached and marked in the adapter before fetch, so they are in place
        // before the first trending page arrives.
        StickerGroupTasks.getInstance().cacheGroups(stickerGroups);
        adapter.setLocal(stickerGroups);
        fetch();
    }
}
