package com.bralerix.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.BaseFragment;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.DimenUtils;
import app.process.ScreenUtils;
import app.support.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import keyboard.extras.PurchaseManager;
import keyboard.extras.StickerGroupTasks;
import retrofit2.Call;
import sticker.StickerCallback;

/**
 * A tab of the sticker store: a list of sticker groups in {@link #ultimateRecyclerView} (id
 * recycler_view of the tab's layout; the plain layout when the tab brings none). A row opens the
 * group's detail page (request 12288, whose result 32768 carries the saved group back under
 * "group"); an add button saves the group to the user's groups and reports {@link #onSuccessful}.
 * The tab's requests are cancelled with its view.
 */
public abstract class Sticker2StoreBaseFragment extends BaseFragment implements StickerCallback {

    private static final int DEFAULT_BOTTOM_PADDING_DP = 16;

    protected AutoMoreRecyclerView ultimateRecyclerView;

    private final List<Call<?>> mRequests = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract String getPageName();

    @NonNull
    public abstract String getTitle();

    /** Loads the tab's list from its first page. */
    protected abstract void fetch();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_store_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ultimateRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onDestroyView() {
        for (Call<?> call : mRequests) {
            call.cancel();
        }
        mRequests.clear();
        super.onDestroyView();
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            onFragmentVisible();
        }
    }

    /** The tab is on screen: resumed and the pager's current page. */
    protected void onFragmentVisible() {
    }

    protected void addRequest(Call<?> call) {
        mRequests.add(call);
    }

    /** Saves the group to the user's groups off the main thread; onSuccessful follows once saved. */
    protected void addGroupToLocal(final Sticker2.StickerGroup group) {
        final Context context = AppContext.getInstance().getContext();
        StickerGroupTasks.getInstance().recordStickerGroup(group);
        TaskExecutor.executor.execute(() -> {
            final boolean added = StickerGroupTasks.getInstance().addStickerGroup(context, group);
            mHandler.post(() -> {
                if (added && isAdded()) {
                    onSuccessful(group);
                }
            });
        });
    }

    /** The group left the user's groups (elsewhere in the store): the tab shows it as not added. */
    public void removeGroupFromLocal(Sticker2.StickerGroup group) {
    }

    /** The group the add button asked for is saved. */
    public void onSuccessful(Sticker2.StickerGroup group) {
    }

    @Override
    public void onItemClick(View view, Sticker2.StickerGroup group, boolean added) {
        Intent intent = Sticker2ContentActivity.newIntent(getContext(), group, added);
        startActivityForResult(intent, 12288);
    }

    @Override
    public void onAddClick(View view, Sticker2.StickerGroup group) {
        addGroupToLocal(group);
    }

    /** Without a paid purchase, the groups the user has not added are shown locked. */
    protected void setItemLocked(List<Sticker2.StickerGroup> groups, Sticker2StoreAdapter adapter) {
        boolean paid = PurchaseManager.getInstance().hasPaidPurchase();
        for (Sticker2.StickerGroup group : groups) {
            group.locked = !paid && !adapter.isContains(group.key);
        }
    }

    /** The list is empty: nothing came, or the first page failed. */
    protected void showEmptyMessage() {
        if (ultimateRecyclerView == null || getContext() == null) {
            return;
        }
        ultimateRecyclerView.disableLoadMore();
        ultimateRecyclerView.showMessage(getString(R.string.sticker2_store_empty));
    }

    /** A request failed with the server's message: loading stops and the failure is shown. */
    protected void error(String message) {
        if (ultimateRecyclerView == null || getContext() == null) {
            return;
        }
        ultimateRecyclerView.disableLoadMore();
        ultimateRecyclerView.showMessage(getString(ScreenUtils.isNetworkConnected(getContext())
                ? R.string.server_error_text : R.string.error_internet));
    }

    protected void sendSticker2AddedBroadcast(Sticker2.StickerGroup group) {
        Intent intent = new Intent();
        intent.setAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_added");
        intent.putExtra("group", group);
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(intent);
    }

    protected void sendSticker2AddedBroadcastDelay(final Sticker2.StickerGroup group, long delayMillis) {
        mHandler.postDelayed(() -> sendSticker2AddedBroadcast(group), delayMillis);
    }

    protected int dip2px(int dp) {
        return DimenUtils.dp2px(getContext(), dp);
    }

    /** While more pages may come, the list's bottom padding is set here (the loading row sits there). */
    protected void setRecyclerViewBottomPadding(int bottom) {
        if (ultimateRecyclerView != null) {
            View list = ultimateRecyclerView.getRecyclerView();
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), bottom);
        }
    }

    /** The list has ended: its last row gets the usual space below it again. */
    protected void resetRecyclerViewBottomPadding() {
        setRecyclerViewBottomPadding(dip2px(DEFAULT_BOTTOM_PADDING_DP));
    }
}
