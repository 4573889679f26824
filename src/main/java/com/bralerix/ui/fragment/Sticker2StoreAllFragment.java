/*
 * Shows the full sticker store as a paged list that merges server results with the sticker groups
 * already stored on the device. Once the view is created, the argument flags decide whether the
 * VIP tip and sticker maker entry appear, and then the adapter is built. Each onStart runs a local
 * query task whose success caches the local groups, hands them to the adapter and reloads server
 * page 1. Later pages come from load-more and connection-change retries, which both go through
 * fetch(), driven by mPage. Groups added from the detail page or a task are pushed into the
 * adapter and announced by broadcast.
 */
package com.bralerix.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.bralerix.app.ui.subscribe.SubscribeActivity;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.FlashButton;
import com.bralerix.widget.WrapLinearLayoutManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.DialogHelper;
import app.support.StickerMakerUtils;

import app.process.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.effect.BannerEventSender;

import retrofit2.Call;
import retrofit2.Response;

import keyboard.extras.AnalyticsReporter;
import keyboard.extras.PurchaseManager;
import keyboard.extras.StickerGroupTasks;

import keyboard.event.KeyEventHolder;

import bk.ShowListener;

public class Sticker2StoreAllFragment extends Sticker2StoreBaseFragment
        implements StickerGroupTasks.Callback, AutoMoreRecyclerView.OnLoadMoreListener, ShowListener {

    /**
     * A server page with fewer items than this is treated as the last one.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private Sticker2StoreOptimizedAdapter mAdapter;
    private View mVipTip;
    /**
     * Next server page to request; 0 until the first success, and reset to 1 after a short last
     * page.
     */
    private int mPage = 0;
    private StickerGroupTasks.QueryTask mQueryTask;
    private boolean mIsShowStickerMaker = true;
    private boolean isShowVip = true;
    private boolean mIsStickerMakerInstalled = false;//貼圖製造器是否已安裝
    public static final String EXTRA_IS_SHOW_STICKER_MAKER = "is_show_sticker_maker";
    public static final String EXTRA_IS_FROM_OPTIMIZED = "is_from_optimized";
    public static final String EXTRA_IS_FORCE_OPTIMIZED = "is_force_optimized";
    public static final String IS_SHOW_VIP = "is_show_vip";

    private void initSticker2StoreAdapter() {
        // The adapter gets 1 when the sticker maker entry is shown and 0 otherwise.
        mAdapter = new Sticker2StoreOptimizedAdapter(getContext(), this, mIsShowStickerMaker ? 1 : 0);
        mAdapter.setIsFromOptimazied(isFromOptimaziedActivity());
        WrapLinearLayoutManager stickersLayoutManager = new WrapLinearLayoutManager(getContext());
        setRecyclerViewBottomPadding(0);
        ultimateRecyclerView.setLayoutManager(stickersLayoutManager);
        ultimateRecyclerView.setAdapter(mAdapter);
        ultimateRecyclerView.setOnLoadMoreListener(this);
    }

    /**
     * When the tip is enabled, the tip and its button share one listener that opens the subscribe
     * page and logs the entry with this page's name; otherwise the list gets a 10dp top inset and
     * the tip is hidden.
     */
    private void initVipTip(View contentView) {
        mVipTip = contentView.findViewById(R.id.vip_tip);
        if (isShowVip) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(SubscribeActivity.newIntent(getActivity(), "Page_Page_Sticker2Store_Fragment"));
                    EventLogger.EventParams params = EventLogger.create();
                    params.put("source", getPageName());
                    EventLogger.logEvent(AppContext.getInstance().getContext(), "vip_enter", "vip", "click", params);
                    AnalyticsReporter.getInstance().logEventWithFlags("vip_enter_sticker_store", params.toBundle(), 2);
                }
            };
            mVipTip.setOnClickListener(onClickListener);
            FlashButton vipButton = (FlashButton) mVipTip.findViewById(R.id.vip_button);
            // A repeat count of -1 keeps the flash animation looping.
            vipButton.setRepeatCount(-1);// 动画一直重复
            vipButton.startAnimation();
            vipButton.setOnClickListener(onClickListener);
        } else {
            if (ultimateRecyclerView.getmRecyclerView() != null) {
                ultimateRecyclerView.getmRecyclerView().setPadding(0, dip2px(10), 0, 0);
                mVipTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the force flag from the arguments, defaulting to false when there are no arguments.
     */
    private Boolean isForceOptimized() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getBoolean(EXTRA_IS_FORCE_OPTIMIZED, false);
        }
        return false;
    }

    private Boolean isFromOptimaziedActivity() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getBoolean(EXTRA_IS_FROM_OPTIMIZED, false);
        }
        return false;
    }

    /**
     * Only the VIP flag is set here, so the sticker maker flag falls back to true and the
     * optimized flag to false when read.
     */
    public static Sticker2StoreAllFragment newInstance(boolean isShowVip) {
        Sticker2StoreAllFragment fragment = new Sticker2StoreAllFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SHOW_VIP, isShowVip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addGroupToLocal(Sticker2.StickerGroup group) {
        super.addGroupToLocal(group);
        mAdapter.addLocal(group);
    }

    @Override
    protected void fetch() {
        // Example: before any response mPage is 0, so page 1 is requested; after a full page with
        // pageNum 3, mPage is 4.
        fetch(Math.max(mPage, 1));
    }

    protected void fetch(final int page) {
        // The request sends the page, the fixed page size and the current input locale's language
        // code.
        ultimateRecyclerView.showLoading();
        Call<ResultData<Sticker2.Stickers>> call = RequestManager.getInstance()
                .getApi().searchStickers(page, DEFAULT_PAGE_SIZE, InputLocaleHolder.getInstance().getLocale().getLanguage());
        call.enqueue(new RequestManager.RequestCallback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void onError() {
                super.onError();
                // A failed first page leaves nothing to show, so the empty state is used; a failed
                // later page keeps the loaded items, stops load-more and toasts a server or
                // network message depending on connectivity.
                if (page == 1) {
                    showEmptyMessage();
                } else {
                    if (ultimateRecyclerView != null) {
                        ultimateRecyclerView.setLoadMoreEnd();
                    }
                    int msgId = ScreenUtils.isNetworkConnected(getActivity()) ? R.string.server_error_text : R.string.error_internet;
                    BannerEventSender.showToast(msgId, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void unauthenticated(Response<ResultData<Sticker2.Stickers>> response) {
                super.unauthenticated(response);
                showEmptyMessage();
            }

            @Override
            public void success(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> resultData) {
                // Example: 20 items with pageNum 2 enable load-more and set mPage to 3; 12 items
                // end paging and set mPage back to 1.
                if (resultData.data.stickers.size() < DEFAULT_PAGE_SIZE) {
                    ultimateRecyclerView.setLoadMoreEnd();
                    resetRecyclerViewBottomPadding();
                    mPage = 1;
                } else {
                    mAdapter.setEnableLoadMore();
                    mPage = resultData.data.pageNum + 1;
                }

                // A first-page result replaces the list instead of appending, and load-more is
                // attached again for the new sequence.
                if (page == 1) {
                    mAdapter.clear();
                    ultimateRecyclerView.setOnLoadMoreListener(Sticker2StoreAllFragment.this);
                    setRecyclerViewBottomPadding(0);
                }

                List<Sticker2.StickerGroup> stickers = resultData.data.stickers;
                // Only when sticker VIP is on are the incoming groups marked locked before they
                // are added.
                if (DialogHelper.isStickerVip()) {
                    setItemLocked(stickers, mAdapter);
                }
                mAdapter.addAll(stickers);

                int count = resultData.data.stickers.size();
                // The inserted range starts at the new item count minus this page's size: 20 old
                // plus 20 new items gives start 20 and count 20.
                mAdapter.notifyItemRangeInserted(mAdapter.getNormalItemCount() - count, count);

                FragmentActivity activity = getActivity();
                // The jump to the first group's detail page is one-shot; the flag is cleared
                // before opening so later pages don't open it again.
                if (stickers.size() > 0 && activity instanceof Sticker2StoreActivity) {
                    Sticker2StoreActivity sticker2StoreActivity = (Sticker2StoreActivity) activity;
                    if (sticker2StoreActivity.pushToFirstDetail) {
                        sticker2StoreActivity.pushToFirstDetail = false;
                        Sticker2.StickerGroup stickerGroup = stickers.get(0);
                        // The detail page is told whether the group is already local, using the
                        // local set the adapter got from the query task.
                        boolean isAdded = mAdapter.isContains(stickerGroup.key);
                        Intent intent = Sticker2ContentActivity.Companion.newIntent(getContext(), stickerGroup, isAdded);
                        // request code for the sticker group detail page
                        startActivityForResult(intent, 12288);
                    }
                }
            }
        });
        addRequest(call);
    }

    @Override
    public String getPageName() {
        Bundle bundle = getArguments();
        String pageName = "sticker2_store_all";
        if (bundle != null) {
            pageName = bundle.getString("page_name", pageName);
        }
        return pageName;
    }

    @NonNull
    @Override
    public String getTitle() {
        return getString(R.string.sticker2_store_title_all);
    }

    @Override
    public void loadMore(AutoMoreRecyclerView view, int page) {
        // The page number passed in is ignored; mPage drives paging.
        fetch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // detail page returned with a group to add locally
        if (requestCode == 12288 && resultCode == 32768) {
            Sticker2.StickerGroup stickerGroup = data.getParcelableExtra("group");
            if (stickerGroup != null) {
                mAdapter.addLocal(stickerGroup);
                sendSticker2AddedBroadcastDelay(stickerGroup, 300);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so connection events arrive for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_all_fragment_list_layout, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancels a still-running local query so it doesn't call back into a destroyed fragment.
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder keyEventHolder) {
        // Events are dropped when the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Retry happens only on a connection change while mPage is not 1, meaning a later page is
        // pending, and only once the network is back.
        if (keyEventHolder.type == KeyEventHolder.EventType.CONNECTION_CHANGE
                && mPage != 1) {
            if (ultimateRecyclerView != null && ScreenUtils.isNetworkConnected(getActivity())) {
                ultimateRecyclerView.retryLoadMore();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A user with any purchase gets no tip and a 10dp top inset; otherwise the tip shows with
        // no inset.
        if (mVipTip != null && isShowVip) {
            boolean isVip = PurchaseManager.getInstance().hasAnyPurchase();
            if (ultimateRecyclerView.getmRecyclerView() != null) {
                ultimateRecyclerView.getmRecyclerView().setPadding(0, isVip ? dip2px(10) : 0, 0, 0);
            }
            mVipTip.setVisibility(isVip ? View.GONE : View.VISIBLE);
        }
        if (mAdapter != null) {
            // Rows are rebound on every resume because VIP and install state may have changed
            // while paused.
            mAdapter.notifyDataSetChanged();

            //重新从后台切换到前台，需要对贴图制作器进行重新设置
            if (mIsShowStickerMaker) {
                boolean isInstalled = StickerMakerUtils.isInstalled(getContext());
                // The sticker maker entry is rebuilt only when its install state differs from the
                // last check, which avoids a second full rebind.
                if (mIsStickerMakerInstalled != isInstalled) {
                    mIsStickerMakerInstalled = isInstalled;
                    mAdapter.assignStickerMakerParams(getContext());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onShow() {
        // Clearing the report flag lets the sticker maker entry be reported again each time the
        // page is shown.
        if (mAdapter != null && mIsShowStickerMaker) {
            mAdapter.clearReportFlag();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start cancels any earlier query and runs a fresh one on the thread pool; its
        // success reloads page 1, so returning to the fragment refreshes the list.
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
        mQueryTask = new StickerGroupTasks.QueryTask(getContext(), this);
        mQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onSuccessful(Sticker2.StickerGroup stickerGroup) {
        // A group added by a task goes into the adapter's local set and is announced by broadcast
        // right away.
        super.onSuccessful(stickerGroup);
        mAdapter.addLocal(stickerGroup);
        sendSticker2AddedBroadcast(stickerGroup);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //是否需要显示“贴图制造器”
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both flags default to true when absent from the arguments.
            mIsShowStickerMaker = bundle.getBoolean(EXTRA_IS_SHOW_STICKER_MAKER, true);
            isShowVip = bundle.getBoolean(IS_SHOW_VIP, true);
        }
        // The VIP tip needs sticker VIP on as well as the argument flag.
        if (!DialogHelper.isStickerVip()) {
            isShowVip = false;
        }

        //是否已安裝貼圖製造器，因为它有可能存在被外部删除的可能
        mIsStickerMakerInstalled = StickerMakerUtils.isInstalled(getContext());
        // Both setups read the flags parsed above, so they must run after them.
        initVipTip(view);
        initSticker2StoreAdapter();
    }

    @Override
    public void removeGroupFromLocal(Sticker2.StickerGroup group) {
        super.removeGroupFromLocal(group);
        mAdapter.removeLocal(group);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible clears the report flag, as onShow does, once the adapter exists.
        if (isVisibleToUser && mIsShowStickerMaker && mAdapter != null) {
            mAdapter.clearReportFlag();
        }
    }

    @Override
    public void succeed(StickerGroupTasks.QueryTask task, List<Sticker2.StickerGroup> result) {
        // Local groups are cached and set before page 1 is requested, so server items can be
        // matched against them.
        StickerGroupTasks.getInstance().cacheGroups(result);
        mAdapter.setLocal(result);
        fetch(1);
    }
}
