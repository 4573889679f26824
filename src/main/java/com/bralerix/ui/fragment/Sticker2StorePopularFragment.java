/*
 * Trending tab of the sticker store. It lists sticker groups fetched page by page from the server
 * in a Sticker2StoreOptimizedAdapter built with store type 2, and offers a floating button that
 * opens the sticker design screen. Startup runs in a fixed order: onViewCreated sets up the list
 * and the button, onActivityCreated starts a background query of local groups, and succeed caches
 * that result, hands it to the adapter and only then fetches the first page. Each successful
 * response appends its groups and stores the returned page number for the next load-more. Local
 * add and remove events are mirrored into the adapter, and visibility changes either rebind the
 * rows or re-arm the card's show event.
 */
package com.bralerix.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.Sticker2.StickerGroup;
import com.bralerix.model.Sticker2.Stickers;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.app.sticker.StickerDesignActivity;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.DialogHelper;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import keyboard.extras.StickerGroupTasks;

public class Sticker2StorePopularFragment extends Sticker2StoreBaseFragment implements AutoMoreRecyclerView.OnLoadMoreListener, StickerGroupTasks.Callback {
    /**
     * Groups requested per page.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Page to request next, replaced by the server's pageNum after each success; fetch() treats -1
     * as page 0.
     */
    private int mPage = 0;

    private boolean mIsFabHidden;
    private FloatingActionButton mFab;

    private Sticker2StoreOptimizedAdapter adapter;
    private StickerGroupTasks.QueryTask mQueryTask;

    /**
     * Reads the is_from_optimized argument, or false without arguments; the adapter uses it to
     * grey its titles.
     */
    private Boolean isFromOptimaziedActivity() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getBoolean("is_from_optimized", false);
        }
        return false;
    }

    private void settingFab(View rootView) {
        mFab = rootView.findViewById(R.id.fab);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.EventParams params = EventLogger.newParams();
                EventLogger.logEvent(getContext(), "sticker_store",
                        "enter_create_sticker_page_btn", "click",
                        params);

                // The page name, trending by default or the page_name argument, is passed on to
                // the design screen.
                Intent intent = StickerDesignActivity.Companion.newIntent(getContext(), "", getPageName());
                startActivity(intent);
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void settingIsFabHidden() {
        // Must run after settingFab because it uses mFab; the hid_floating_button argument hides
        // the button, and without arguments it stays visible.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsFabHidden = bundle.getBoolean("hid_floating_button", false);
        }

        mFab.setVisibility(mIsFabHidden ? View.GONE : View.VISIBLE);
    }

    private void settingList(View rootView) {
        // The adapter is created once per fragment and reused when the view is recreated, so its
        // loaded groups survive; type 2 selects the keyboard card setting and the keyboard screen
        // names.
        if (adapter == null) {
            adapter = new Sticker2StoreOptimizedAdapter(getContext(), this, 2);
            adapter.setIsFromOptimazied(isFromOptimaziedActivity());
        }

        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(lm);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.setOnLoadMoreListener(this);
        if (null != ultimateRecyclerView.getmRecyclerView()) {
            ultimateRecyclerView.getmRecyclerView().setPadding(0, dip2px(10), 0, 0);
        }
        // Each new view restarts paging from page 0.
        mPage = 0;
        setRecyclerViewBottomPadding(0);
    }

    @Override
    protected void addGroupToLocal(StickerGroup group) {
        // The base records the group first, then the adapter unlocks matching rows and marks them
        // purchased.
        super.addGroupToLocal(group);
        adapter.addLocal(group);
    }

    @Override
    protected void fetch() {
        // Example: mPage -1 requests page 0, and mPage 3 requests page 3.
        int page = (mPage == -1) ? 0 : mPage;
        fetch(page, DEFAULT_PAGE_SIZE);
    }

    protected void fetch(final int page, int pageSize) {
        ultimateRecyclerView.showProgress();
        Call<ResultData<Stickers>> call = RequestManager.getInstance().getApi().getTrendingStickers(page, pageSize);
        call.enqueue(new RequestManager.RequestCallback<ResultData<Stickers>>() {
            @Override
            public void clientError(Response<ResultData<Stickers>> response, RequestManager.Error error, String message) {
                super.clientError(response, error, message);
                error(message);
            }

            @Override
            public void networkError(IOException e) {
                super.networkError(e);
                error(e.getMessage());
            }

            @Override
            public void serverError(Response<ResultData<Stickers>> response, String message) {
                super.serverError(response, message);
                error(message);
            }

            @Override
            public void success(Response<ResultData<Stickers>> response, ResultData<Stickers> responseData) {
                // Paging stops when the page is empty, the server returns pageNum -1, or pageNum
                // equals the requested page; otherwise load-more stays on. Example: requesting
                // page 0 and getting pageNum 1 keeps it on, and the next loadMore requests page 1.
                if (responseData.data.stickers.size() == 0 || responseData.data.pageNum == -1 || responseData.data.pageNum == page) {
                    ultimateRecyclerView.disableLoadMore();
                    resetRecyclerViewBottomPadding();
                } else {
                    adapter.setEnableLoadMore();
                }
                // The first page replaces the adapter's groups before its own are appended.
                if (page == 0) {
                    adapter.clear();
                }

                List<StickerGroup> datas = responseData.data.stickers;
                if (DialogHelper.isStickerVip()) {
                    setItemLocked(datas, adapter);
                }
                adapter.addAll(datas);
                int count = responseData.data.stickers.size();
                mPage = responseData.data.pageNum;
                // The inserted range ends at the adapter's normal count, which includes the card
                // row. Example: 20 groups plus the card give 21 rows; appending 20 more makes 41,
                // so 20 rows are inserted from position 21.
                adapter.notifyItemRangeInserted(adapter.getNormalItemCount() - count, count);
            }

            @Override
            public void unauthenticated(Response<ResultData<Stickers>> response) {
                super.unauthenticated(response);
                showEmptyMessage();
            }

            @Override
            public void unexpectedError(Throwable t) {
                super.unexpectedError(t);
                error(t.getMessage());
            }
        });
        addRequest(call);
    }

    @Override
    public String getPageName() {
        String pageName = "sticker2_store_trending";
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageName = bundle.getString("page_name", pageName);
        }
        return pageName;
    }

    @Override
    @NonNull
    public String getTitle() {
        return getString(R.string.sticker2_store_title_trending);
    }

    @Override
    public void loadMore(AutoMoreRecyclerView recyclerView, int itemsBeforeMore) {
        // Requests the page number stored from the last success.
        fetch(mPage, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A previous query is cancelled so only the newest one delivers succeed; the progress view
        // shows until the first page arrives.
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
        mQueryTask = new StickerGroupTasks.QueryTask(getContext(), Sticker2StorePopularFragment.this);
        mQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        ultimateRecyclerView.showProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 制作好group后，直接添加到当前列表
        if (requestCode == 12288 && resultCode == 32768) {
            // The group from the group extra goes straight into the adapter, and the added
            // broadcast is sent with a delay of 300.
            StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                adapter.addLocal(group);
                sendSticker2AddedBroadcastDelay(group, 300);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_popular_fragment_layout, container, false);
    }

    @Override
    public void onDestroy() {
        // Be nice to the AsyncTask and cancel it if Fragment destroyed
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Rebinds every row only when the list is actually on screen, which re-reads the install
        // and preference state for app-package groups in onBindNormalViewHolder.
        if (adapter == null || ultimateRecyclerView == null || !ultimateRecyclerView.getGlobalVisibleRect(new Rect())) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessful(StickerGroup group) {
        // A group added by a task is marked in the adapter and announced with an immediate
        // broadcast, unlike the delayed one after onActivityResult.
        super.onSuccessful(group);
        adapter.addLocal(group);
        sendSticker2AddedBroadcast(group);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settingList(view);
        settingFab(view);
        settingIsFabHidden();
    }

    @Override
    public void removeGroupFromLocal(StickerGroup group) {
        super.removeGroupFromLocal(group);
        // Keeps the adapter's local state in step with the base after a removal.
        adapter.removeLocal(group);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        // Only a visible tab whose list is on screen re-arms the card, so returning to this tab
        // lets the card's show event be sent again.
        if (adapter == null || ultimateRecyclerView == null || !ultimateRecyclerView.getGlobalVisibleRect(new Rect())) {
            return;
        }
        adapter.clearReportFlag();
    }

    @Override
    public void succeed(StickerGroupTasks.QueryTask task, List<StickerGroup> result) {
        // The local groups are cached and given to the adapter before the first fetch, so rows
        // show their added state from the start.
        StickerGroupTasks.getInstance().cacheGroups(result);
        adapter.setLocal(result);
        fetch();
    }
}
