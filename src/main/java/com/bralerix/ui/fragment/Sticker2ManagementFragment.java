/*
 * Shows the user's saved sticker groups in a list they can reorder, and lets them remove groups
 * that are not defaults. It can also show a card at the end of the list that opens a store page
 * for a separate sticker-maker app. LoadGroupsTask loads the groups in the background and hands
 * them to onSuccessful or onFailure on the UI thread. Each reorder or removal copies the adapter's
 * list, caches it in StickerGroupTasks and writes it with a fresh SaveGroupsTask, cancelling the
 * one before. The adapter's group list is the only in-memory copy of what is shown, and the maker
 * card is one extra row after the last group whenever mIsShowStickerMakerGetMore is set.
 */
package com.bralerix.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.StickerLoadListener;
import com.bralerix.inputmethod.keyboard.StickerSaveListener;
import com.bralerix.inputmethod.keyboard.StickerRemoveListener;
import com.bralerix.inputmethod.keyboard.StickerPositionListener;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.adapter.ItemDragCallback;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import referrer.ReferrerParams;

import app.support.AppInstaller;
import app.support.StickerMakerUtils;
import support.StickerMakerConfig;
import app.support.TaskExecutor;

import app.process.DimenUtils;
import app.process.ErrorLogger;
import app.process.PackageUtils;
import app.process.PrefsUtils;
import app.process.DeviceUtils;
import app.process.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import keyboard.extras.AnalyticsReporter;
import keyboard.extras.StickerGroupTasks;

import transform.RoundedCornersTransformation;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import bk.ShowListener;

/**
 * Listens to its own tasks and adapter: load results, removals, position changes and save
 * completions all come back to this fragment.
 */
public class Sticker2ManagementFragment extends Sticker2StoreBaseFragment implements StickerLoadListener,
        StickerRemoveListener, StickerSaveListener, StickerPositionListener, ShowListener {

    private static final String TAG = "Sticker2";

    /**
     * The running load, kept so a new load or onDestroy can cancel it before its result reaches
     * the adapter.
     */
    LoadGroupsTask loadTask;

    /**
     * The running save; each new save cancels it, so only the latest list write completes.
     */
    SaveGroupsTask saveTask;

    StickerAdapter adapter;

    /**
     * Delays the position broadcast; it is bound to the looper of the thread that creates the
     * fragment.
     */
    Handler handler = new Handler();

    ItemTouchHelperCallback itemTouchHelperCallback;

    private View mFlStickerMakerGetMore;
    private View mTlStickerMakerGetMore;

    /**
     * Set from the arguments: 1 means the screen was opened in the app, 2 from the keyboard. It
     * picks which card setting and which event names are used.
     */
    private int mMineType = 0;

    /**
     * When true, the adapter shows one extra row, the maker card, after the last group.
     */
    private boolean mIsShowStickerMakerGetMore = false;

    private boolean mIsStickerMaker = false;

    private boolean mIsVisibleToUser = false;

    /**
     * Time in milliseconds of the last count report, read from preferences; it keeps that report
     * to at most once a day.
     */
    private long oldUserTime;

    /**
     * Whether rows show the remove button; it is true until setEditing changes it.
     */
    private boolean isEdit = true;

    public static final String REPORT_COUNT = "sticker_count";
    public static final String EXTRA_SOURCE_TYPE = "extra_source_type";

    /**
     * Type 1 reads the in-app setting and type 2 the keyboard setting; any other type leaves the
     * flag as it was. This must run after onViewCreated has found the card views, because both
     * branches change their visibility.
     */
    private void assignStickerMakerSetting() {
        switch (mMineType) {
            case 1:
                mIsShowStickerMakerGetMore = StickerMakerConfig.isCardEnabledInApp(getContext());
                break;
            case 2:
                mIsShowStickerMakerGetMore = StickerMakerConfig.isCardEnabledInKeyboard(getContext());
                break;
            default:
                break;
        }
        if (mIsShowStickerMakerGetMore) {
            mFlStickerMakerGetMore.setVisibility(View.VISIBLE);
            mTlStickerMakerGetMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, type 1 yields "app_sticker_store_get_more" followed by
                    // ReferrerParams.SUFFIX.
                    String referrer = (mMineType == 1 ? "app_sticker_store_get_more" :
                            "keyboard_sticker_store_get_more") + ReferrerParams.SUFFIX;
                    AppInstaller.openMarket(v.getContext(), "com.image.fun.stickers.create.maker", referrer);
                    reportGetMoreClick();
                }
            });
        } else {
            mFlStickerMakerGetMore.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the result of a save that was not cancelled; it only logs it.
     */
    @Override
    public void afterExecuted(boolean success) {
        if (ErrorLogger.isLoggable(TAG)) {
            Log.v(TAG, "save sticker groups afterExecuted " + success);
        }
    }

    /**
     * Clearing first keeps the reload from adding to the groups already shown, because
     * onSuccessful appends rather than replaces.
     */
    @Override
    protected void fetch() {
        if (adapter != null) {
            adapter.clear();
        }
        load();
    }

    @Override
    public String getPageName() {
        Bundle b = getArguments();
        if (b != null) {
            return b.getString("page_name", "sticker2_store_management");
        }
        return "sticker2_store_management";
    }

    @NonNull
    @Override
    public String getTitle() {
        return getString(R.string.title_mine);
    }

    /**
     * Returns true as soon as one group's key is outside the default keys. A list holding only
     * default groups, or no list yet, shows no menu.
     */
    public boolean isShowMenu() {
        if (adapter != null && adapter.getDataList() != null) {
            for (Sticker2.StickerGroup group : adapter.getDataList()) {
                if (!StickerGroupTasks.defaultKeys.contains(group.key)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the last report time before any load can finish, because reportCount compares
        // against it. A value of 0 means never reported, so the first load sends the report.
        oldUserTime = PrefsUtils.getLong(AppContext.getInstance().getContext(), REPORT_COUNT, 0L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_management_recycler_view, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onPostExecute, and with it onSuccessful or onFailure, from running once
        // the fragment is gone.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Called when the load returned no groups at all; the list shows this as a server error.
     */
    @Override
    public void onFailure() {
        if (ErrorLogger.isLoggable(TAG)) {
            Log.v(TAG, "load failed");
        }
        ultimateRecyclerView.showMessage(getString(R.string.server_error_text));
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Reloads on every visit so changes made elsewhere appear. The show event is sent only
        // while the user can see the page.
        fetch();
        if (mIsVisibleToUser && mIsShowStickerMakerGetMore) {
            reportGetMoreShow();
        }
    }

    @Override
    public void onPositionUpdated() {
        // Only the newest save may finish. The list it writes is a copy of the adapter's list,
        // taken on the UI thread, so later moves do not change it.
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        List<Sticker2.StickerGroup> list = new ArrayList<>(adapter.getGroupList());
        StickerGroupTasks.getInstance().cacheGroups(list);
        saveTask = new SaveGroupsTask(getContext().getApplicationContext(), list, this);
        saveTask.executeOnExecutor(TaskExecutor.executor);

        // Each move restarts the 500 ms delay, so a burst of drags sends one broadcast, 500 ms
        // after the last move.
        if (handler !=null) {
            handler.removeCallbacks(stickerPositionUpdatedRunable);
            handler.postDelayed(stickerPositionUpdatedRunable,500L);
        }
    }

    /**
     * Tells other parts of the app, through a local broadcast, that the group order changed.
     */
    private Runnable stickerPositionUpdatedRunable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setAction("sticker_position_updated");
            LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(intent);
        }
    };

    /**
     * The adapter calls this after it has already taken the group out of its list, so the list
     * copied and saved here no longer holds it.
     */
    @Override
    public void onRemove(Sticker2.StickerGroup group) {
        if (ErrorLogger.isLoggable(TAG)) {
            Log.v(TAG, "onRemove group item");
        }
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        List<Sticker2.StickerGroup> list = new ArrayList<>(adapter.getGroupList());
        StickerGroupTasks.getInstance().cacheGroups(list);
        saveTask = new SaveGroupsTask(getContext().getApplicationContext(), list, this);
        saveTask.executeOnExecutor(TaskExecutor.executor);
        // Only a Sticker2StoreActivity host is passed the removed group; other hosts get just the
        // broadcast below.
        if (getActivity() instanceof Sticker2StoreActivity) {
            ((Sticker2StoreActivity) getActivity()).removeGroupFromLocal(group);
        }

        Intent intent = new Intent();
        intent.setAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_removed");
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * The maker app can be installed or removed while this page is paused. Only when that changes
     * is the card flag read again and every row redrawn to match.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isMaker = StickerMakerUtils.isInstalled(getContext());
        if (mIsStickerMaker != isMaker) {
            mIsStickerMaker = isMaker;
            assignStickerMakerSetting();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShow() {
        if (mIsShowStickerMakerGetMore) {
            reportGetMoreShow();
        }
    }

    /**
     * Runs on the UI thread with a list of at least one group; the list is cached, shown and
     * counted.
     */
    @Override
    public void onSuccessful(List<Sticker2.StickerGroup> list) {
        StickerGroupTasks.getInstance().cacheGroups(list);
        adapter.addAll(list);
        reportCount(list);

        // Asks the downloads activity to rebuild its menu only outside edit mode and while the
        // page is visible.
        if (getActivity() != null && getActivity() instanceof MyDownloadsActivity && !isEdit && mIsVisibleToUser) {
            ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
        }
    }

    /**
     * Order matters here. The source type must be read before assignStickerMakerSetting, and the
     * card flag must be set before the adapter is attached, because the adapter's row count
     * depends on it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFlStickerMakerGetMore = view.findViewById(R.id.fl_sticker_maker_get_more);
        mTlStickerMakerGetMore = view.findViewById(R.id.tv_sticker_maker_get_more);

        Bundle b = getArguments();
        if (b != null) {
            mMineType = b.getInt(EXTRA_SOURCE_TYPE, 0);
        }

        mIsStickerMaker = StickerMakerUtils.isInstalled(getContext());
        assignStickerMakerSetting();

        // All groups arrive in one load, so paging is off.
        ultimateRecyclerView.disableLoadMore();

        adapter = new StickerAdapter(getContext(), getPageName(), this, this);
        adapter.setIsFromOptimazied(isFromOptimaziedActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        ultimateRecyclerView.setAdapter(adapter);

        // The adapter also acts as the drag callback, so drags and swipes from the touch helper
        // end up in its onItemMove and onItemDismiss.
        itemTouchHelperCallback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        // Attach to the RecyclerView
        itemTouchHelper.attachToRecyclerView(ultimateRecyclerView.getRecyclerView());
    }

    /**
     * Reads the "is_from_optimized" argument; without arguments the answer is false.
     */
    private Boolean isFromOptimaziedActivity() {
        Bundle b = getArguments();
        if (b != null) {
            return b.getBoolean("is_from_optimized", false);
        }
        return false;
    }

    /**
     * Rebinding every row makes each holder take the new edit state and show or hide its remove
     * button.
     */
    @Override
    public void setEditing(boolean edit) {
        super.setEditing(edit);
        isEdit = edit;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stored before the super call so later checks see the new value.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mIsVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Does nothing before the view exists, because both the progress display and the result need
     * ultimateRecyclerView. A load already running is cancelled so only the latest result reaches
     * the adapter.
     */
    private void load() {
        if (ultimateRecyclerView == null) {
            return;
        }
        ultimateRecyclerView.showProgress();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadGroupsTask(getContext().getApplicationContext(), this);
        loadTask.executeOnExecutor(TaskExecutor.executor);
    }

    /**
     * Holds the groups in load order. When the card is on, one maker row sits at index
     * groups.size(). Changes to the list are made under lock, but the getters return the live list
     * itself.
     */
    private class StickerAdapter extends AutoMoreRecyclerView.Adapter<RecyclerView.ViewHolder>
            implements ItemDragCallback, OnGroupClickListener {

        private Drawable defaultIcon;
        private List<Sticker2.StickerGroup> groups = new ArrayList<>();
        private final Object lock = new Object();
        private Context context;
        private String pageName;
        private StickerRemoveListener removeListener;
        private StickerPositionListener positionListener;
        /**
         * View type that marks the maker card row; it is checked when creating holders and when
         * blocking drags onto the card.
         */
        private final int makerViewType = 0x11000003;
        protected boolean fromOptimized = false;

        public StickerAdapter(@NonNull Context context,
                              String pageName,
                              StickerRemoveListener removeListener,
                              StickerPositionListener positionListener) {
            this.removeListener = removeListener;
            this.positionListener = positionListener;
            this.context = context;
            this.pageName = pageName;
            defaultIcon = BitmapUtils.getTintedDrawable(context,
                    R.drawable.keyboard_sticker_default,
                    ContextCompat.getColor(context, R.color.text_color_secondary));
        }

        /**
         * A tap on a row's remove button lands here and removes that group at the position the
         * holder reports.
         */
        @Override
        public void onGroupClick(Sticker2.StickerGroup group, final int index) {
            removeGroup(group, index);
        }

        void addAll(Collection<Sticker2.StickerGroup> collection) {
            synchronized (lock) {
                groups.addAll(collection);
            }
            notifyDataSetChanged();
        }

        /**
         * Refuses drags that start on the maker card; group rows can be dragged.
         */
        @Override
        public boolean onItemDragStart(RecyclerView.ViewHolder viewHolder) {
            return !(viewHolder instanceof MakerViewHolder);
        }

        /**
         * Out-of-range positions are ignored. Default groups are never removed; the full redraw
         * puts a row that was pushed aside back in place.
         */
        @Override
        public void onItemDismiss(int position) {
            final Sticker2.StickerGroup group;
            synchronized (lock) {
                if (position < 0 || position >= groups.size()) {
                    return;
                }
                group = groups.get(position);
                if (StickerGroupTasks.defaultKeys.contains(group.key)) {
                    notifyDataSetChanged(); // Reset view
                    return;
                }
                removeGroup(group, position);
            }
        }

        void clear() {
            synchronized (lock) {
                groups.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Moves are refused when either end is the maker row, which keeps the card last. Example
         * with [A, B, C, D]: moving 1 to 3 removes B, then inserts it at 3, giving [A, C, D, B].
         * Moving 3 to 1 inserts D at 1, giving [A, D, B, C, D], then removes the old copy now at
         * index 4, giving [A, D, B, C]. Each move triggers a save through onPositionUpdated and
         * logs the from and to positions.
         */
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcViewHolder, final int srcIndex, int targetIndex) {
            if (ErrorLogger.isLoggable(TAG)) {
                Log.v(TAG, "onItemMove");
            }

            if (mIsShowStickerMakerGetMore && ((getNormalItemViewType(srcIndex) == makerViewType) || (getNormalItemViewType(targetIndex) == makerViewType))) {
                return false;
            }

            synchronized (lock) {
                Sticker2.StickerGroup group = groups.get(srcIndex);
                if (srcIndex < targetIndex) {
                    // Move from top to bottom
                    groups.remove(srcIndex);
                    groups.add(targetIndex, group);
                } else {
                    // Move from bottom to top
                    groups.add(targetIndex, group);
                    // The insert above shifted the source one place down, hence the +1.
                    groups.remove(srcIndex + 1);
                }
                notifyItemMoved(srcIndex, targetIndex);
                // Called while still holding lock. onPositionUpdated copies the list, so the copy
                // already includes this move.
                if (positionListener != null) {
                    positionListener.onPositionUpdated();
                }
                EventLogger.EventParams params = EventLogger.createParams();
                params.put("from", String.valueOf(srcIndex));
                params.put("to", String.valueOf(targetIndex));
                params.put("group_id", group.key);
                EventLogger.logEventWithParams(context, pageName, "sort", "move", params);
                return true;
            }
        }

        /**
         * A long press starts a drag on any row; onItemDragStart is where the card is checked.
         */
        @Override
        public boolean isLongPressDragEnabled2() {
            return true;
        }

        /**
         * Swipe gestures stay off even though the touch helper declares swipe directions.
         */
        @Override
        public boolean isItemViewSwipeEnabled2() {
            return false;
        }

        void addGroup(int position, Sticker2.StickerGroup group) {
            synchronized (lock) {
                groups.add(position, group);
            }
            notifyItemInserted(position);
        }

        public List<Sticker2.StickerGroup> getDataList() {
            return groups;
        }

        /**
         * For example, 5 groups with the card shown give 6 rows, and the last row is the card.
         */
        @Override
        public int getNormalItemCount() {
            return mIsShowStickerMakerGetMore ? groups.size() + 1 : groups.size();
        }

        /**
         * Only the row just past the last group is the card; every other row uses the base type
         * and gets a GroupViewHolder.
         */
        @Override
        public int getNormalItemViewType(int position) {
            if (mIsShowStickerMakerGetMore && position == groups.size()) {
                return makerViewType;
            }
            return super.getNormalItemViewType(position);
        }

        public List<Sticker2.StickerGroup> getGroupList() {
            return groups;
        }

        public Sticker2.StickerGroup getGroup(int index) {
            return groups.get(index);
        }

        public boolean isFromOptimazied() {
            return fromOptimized;
        }

        /**
         * setEditable must come before bind, because bind reads the editable flag to decide
         * whether to show the remove button.
         */
        @Override
        public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupViewHolder) {
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                groupViewHolder.setEditable(isEdit);
                if (isFromOptimazied()) {
                    groupViewHolder.titleView.setTextColor(Color.parseColor("#777777"));
                }
                groupViewHolder.bind(getGroup(position), this, defaultIcon);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            if (viewType == makerViewType) {
                View view = inflater.inflate(R.layout.item_view_sticker2_sticker_maker, parent, false);
                return new MakerViewHolder(view);
            }
            View view = inflater.inflate(R.layout.item_view_sticker2_management, parent, false);
            return new GroupViewHolder(view);
        }

        /**
         * Bounds are checked under lock, and an out-of-range index removes nothing and does
         * nothing else. For an app-package group, the package is uninstalled if present and its
         * preference entry cleared, both keyed by the package name. The adapter is told of the
         * removal before the listener saves the new list.
         */
        private void removeGroup(Sticker2.StickerGroup group, int index) {
            synchronized (lock) {
                if (index < 0 || index >= groups.size()) {
                    return;
                }
                groups.remove(index);
            }

            // remove this group from device
            if (DeviceUtils.isApkGroup(group)) {
                String packageName = DeviceUtils.getPackageName(group);
                if (PackageUtils.isInstalled(AppContext.getInstance().getContext(),
                        packageName)) {
                    PackageUtils.uninstall(context, packageName);
                }
                if (PrefsUtils.contains(AppContext.getInstance().getContext(),
                        packageName)) {
                    PrefsUtils.remove(AppContext.getInstance().getContext(),
                            packageName);
                }
            }
            notifyItemRemoved(index);
            if (removeListener != null) {
                removeListener.onRemove(group);
            }

            EventLogger.EventParams params = EventLogger.createParams();
            params.put("group_id", group.key);
            EventLogger.logEventWithParams(context, pageName, "delete", "click", params);
        }

        public void setIsFromOptimazied(boolean fromOptimazied) {
            fromOptimized = fromOptimazied;
        }
    }

    /**
     * Shows one group: its name, its icon loaded through Glide, a drag handle in icon1View and a
     * remove button in icon2View.
     */
    private static class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView iconView;
        AppCompatTextView titleView;
        AppCompatImageView icon1View;
        AppCompatImageView icon2View;
        Sticker2.StickerGroup group;
        OnGroupClickListener clickListener;
        private boolean editable;

        GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(androidx.media.R.id.title);
            iconView = itemView.findViewById(androidx.media.R.id.icon);
            icon1View = itemView.findViewById(R.id.icon1);
            icon2View = itemView.findViewById(R.id.icon2);
        }

        /**
         * The remove button is hidden for default groups and whenever editing is off, so only a
         * non-default group in edit mode can be removed by tap. The icon shows a color placeholder
         * while loading or on error, then is center-cropped with corners rounded by 4 dp.
         */
        void bind(Sticker2.StickerGroup sg, OnGroupClickListener clickListener, Drawable defaultIcon) {
            if (ErrorLogger.isLoggable(TAG)) {
                Log.v(TAG, "viewHolder.bind");
            }
            this.clickListener = clickListener;
            this.group = sg;
            titleView.setText(sg.name);
            if (StickerGroupTasks.defaultKeys.contains(sg.key) || !editable) {
                icon2View.setVisibility(View.GONE);
            } else {
                icon2View.setVisibility(View.VISIBLE);
                icon2View.setImageResource(R.drawable.ic_generic_remove_circle);
            }

            icon1View.setVisibility(View.VISIBLE);
            icon1View.setImageResource(R.drawable.ic_generic_view_headline);

            icon2View.setOnClickListener(this);

            Glide.with(iconView.getContext())
                    .load(sg.icon)
                    .apply(new RequestOptions()
                            .placeholder(R.color.item_default_background).error(R.color.item_default_background).fitCenter()
                            .transform(new CenterCrop(), new RoundedCornersTransformation(iconView.getContext(), DimenUtils.dpToPx(AppContext.getInstance().getContext(), 4f), 0)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iconView);
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        /**
         * Checks the default keys again. It passes the holder's current adapter position, which
         * after drags may differ from the position it was bound at.
         */
        @Override
        public void onClick(View v) {
            if (!StickerGroupTasks.defaultKeys.contains(group.key)) {
                clickListener.onGroupClick(group, getAdapterPosition());
            }
        }
    }

    /**
     * Writes a given group list through StickerGroupTasks on the task executor. The context is
     * held weakly; if it is gone, nothing is written and the result is false. A cancelled task
     * skips onPostExecute, so afterExecuted hears only from saves that finish.
     */
    private static class SaveGroupsTask extends AsyncTask<Void, Void, Boolean> {
        WeakReference<Context> contextRef;
        List<Sticker2.StickerGroup> groups;
        StickerSaveListener listener;

        public SaveGroupsTask(@NonNull Context context,
                              List<Sticker2.StickerGroup> groups,
                              StickerSaveListener listener) {
            this.contextRef = new WeakReference<>(context);
            this.groups = groups;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            long ts = SystemClock.elapsedRealtime();
            Context context;
            if (contextRef != null && (context = contextRef.get()) != null) {
                result = StickerGroupTasks.getInstance().saveGroups(context, groups);
            }
            // Measured on the elapsed-real-time clock, so the logged cost does not jump when the
            // wall clock changes.
            long delta = SystemClock.elapsedRealtime() - ts;
            if (ErrorLogger.isLoggable(TAG)) {
                Log.v(TAG, String.format("Save sticker2 group to disk, result[%1$s], cost[%2$s]",
                        result,
                        delta));
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (listener != null) {
                listener.afterExecuted(result);
            }
        }

    }

    /**
     * Reads the stored groups off the UI thread and reports on the UI thread: a non-empty list
     * goes to onSuccessful and an empty one to onFailure. With no context left, the result is an
     * empty list, which counts as a failure.
     */
    public static class LoadGroupsTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        WeakReference<Context> contextRef;
        StickerLoadListener listener;

        public LoadGroupsTask(@NonNull Context context, StickerLoadListener listener) {
            this.contextRef = new WeakReference<>(context);
            this.listener = listener;
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... params) {
            List<Sticker2.StickerGroup> result = new ArrayList<>();
            Context context;
            if (contextRef != null && (context = contextRef.get()) != null) {
                result = StickerGroupTasks.getInstance().loadGroups(context);
                // With nothing stored, seed the list with the default groups and persist it
                if (result.isEmpty()) {
                    // Takes each default group whose key is not already in the result, then
                    // appends the stored groups after them, so the defaults come first in the
                    // saved list.
                    List<Sticker2.StickerGroup> defaultList = StickerGroupTasks.getDefaultGroups();
                    List<Sticker2.StickerGroup> newDefaultList = new ArrayList<>();
                    for (int i = 0; i < defaultList.size(); i++) {
                        boolean existed = false;
                        for (int j = 0; j < result.size(); j++) {
                            if (defaultList.get(i).key.equals(result.get(j).key)) {
                                existed = true;
                                break;
                            }
                        }
                        if (!existed) {
                            newDefaultList.add(defaultList.get(i));
                        }
                    }
                    // The list is saved only when defaults were added; otherwise the empty result
                    // stands.
                    if (newDefaultList.size() > 0) {
                        newDefaultList.addAll(result);
                        StickerGroupTasks.getInstance().saveGroups(context, newDefaultList);
                        result = newDefaultList;
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> result) {
            super.onPostExecute(result);
            if (listener != null) {
                if (result.size() > 0) {
                    listener.onSuccessful(result);
                } else {
                    listener.onFailure();
                }
            }
        }
    }

    /**
     * Empty holder for the maker card row; its layout carries the card content, and
     * onItemDragStart refuses drags that start on it.
     */
    private class MakerViewHolder extends RecyclerView.ViewHolder {
        MakerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Connects ItemTouchHelper to an ItemDragCallback. It passes on whether drags and swipes are
     * allowed and forwards moves and dismissals by adapter position.
     */
    public static class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

        private final ItemDragCallback mAdapter;

        public ItemTouchHelperCallback(ItemDragCallback adapter) {
            mAdapter = adapter;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setSelected(false);
        }

        /**
         * A dragged row must pass 75% of the way over another row before they swap.
         */
        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return 0.75f;
        }

        /**
         * Rows can be dragged up or down. Swipe directions are declared, but a swipe starts only
         * if isItemViewSwipeEnabled allows it.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return mAdapter.isItemViewSwipeEnabled2();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mAdapter.isLongPressDragEnabled2();
        }

        /**
         * Positions are read at each step of the drag, so consecutive moves chain on from the
         * row's new place.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            mAdapter.onItemMove(source, source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        /**
         * Marks the row selected while it is dragged or swiped, and clearView unmarks it when the
         * gesture ends. A null holder arrives when the state returns to idle.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (null == viewHolder) {
                return;
            }
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setSelected(true);
            }
        }

        /**
         * Reads the holder's position when the swipe happens; the adapter rejects out-of-range
         * values such as NO_POSITION (-1).
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            mAdapter.onItemDismiss(position);
        }
    }

    /**
     * Implemented by StickerAdapter, so holders can ask for a removal without knowing the adapter
     * type.
     */
    interface OnGroupClickListener {
        void onGroupClick(Sticker2.StickerGroup category, int index);
    }

    /**
     * Type 1 logs under "app_sticker_store" and any other type under "keyboard_sticker_store". The
     * second logger gets the name joined with the action, for example
     * "app_sticker_store_get_more_click".
     */
    private void reportGetMoreClick() {
        String logname = mMineType == 1 ? "app_sticker_store" : "keyboard_sticker_store";
        EventLogger.logEvent(AppContext.getInstance().getContext(), logname, "get_more_click", "click");
        AnalyticsReporter.getInstance().logEvent(logname.concat("_").concat("get_more_click"), 2);
    }

    /**
     * Sent from onFragmentVisible and onShow, and only while the card is enabled.
     */
    private void reportGetMoreShow() {
        String logname = mMineType == 1 ? "app_sticker_store" : "keyboard_sticker_store";
        EventLogger.logEvent(AppContext.getInstance().getContext(), logname, "get_more_show", "show");
        AnalyticsReporter.getInstance().logEvent(logname.concat("_").concat("get_more_show"), 2);
    }

    /**
     * A newly added group goes to the top of the list, and the list scrolls there.
     */
    @Override
    protected void addGroupToLocal(Sticker2.StickerGroup group) {
        super.addGroupToLocal(group);

        adapter.addGroup(0, group);
        ultimateRecyclerView.getRecyclerView().smoothScrollToPosition(0);
    }

    /**
     * Reports at most once a day: only when more than DateUtils.DAY_IN_MILLIS (86,400,000 ms) has
     * passed since the stored time. The time is saved before logging, so a later load on the same
     * day sends nothing. Default groups are not counted; a list of 2 default and 3 other groups
     * reports a count of 3.
     */
    private void reportCount(List<Sticker2.StickerGroup> list) {
        if (System.currentTimeMillis() - oldUserTime > DateUtils.DAY_IN_MILLIS) {
            long now = System.currentTimeMillis();
            PrefsUtils.putLong(AppContext.getInstance().getContext(), REPORT_COUNT, now);
            oldUserTime = now;
            EventLogger.EventParams params = EventLogger.createParams();
            int count = 0;
            if (list != null && !list.isEmpty()) {
                for (Sticker2.StickerGroup group : list) {
                    if (!StickerGroupTasks.defaultKeys.contains(group.key)) {
                        count++;
                    }
                }
            }
            params.put("count", String.valueOf(count));
            EventLogger.logEventWithParams(getActivity(), "download_count", REPORT_COUNT, "event", params);
            AnalyticsReporter.getInstance().logEventWithFlags("download_count_sticker_count",params.toBundle(), 2);
        }
    }
}
