/*
 * Shows the installed emoji packs in an expandable grid split into two named groups; tapping a
 * pack opens it, and its button can uninstall it. The view is built in onViewCreated, where
 * initAdapter wires a grid layout, an expandable item manager and the adapter together, and the
 * manager's expanded groups are saved and restored through the instance-state bundle.
 * Package-change callbacks, onResume and editing-mode changes all refresh the same adapter.
 * Opening the view also logs the number of installed packs, at most once per day.
 */
package com.bralerix.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.Emoji;
import com.bralerix.receiver.ApkMonitorReceiver;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.EmojiContentActivity;
import com.bralerix.ui.adapter.EmojiManagementExpandableAdapter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.PackageUtils;
import app.process.PrefsUtils;

import app.receiver.ApkChangeListener;

import org.greenrobot.eventbus.EventBus;

import keyboard.event.KeyEventHolder;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.EmojiPackageCache;

public class EmojiManagementFragment extends BaseFragment
        implements ApkChangeListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {

    /**
     * Serves both as the preferences key that holds the time of the last count report and as the
     * label of the logged count event.
     */
    public static final String REPORT_COUNT = "emoji_count";

    private RecyclerView mRecyclerView;

    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    private RecyclerView.Adapter mWrappedAdapter;

    private EmojiManagementExpandableAdapter mAdapter;

    /**
     * Bundle key under which onSaveInstanceState stores the expandable manager's state and from
     * which initAdapter reads it back.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    /**
     * Passed to the content activity's intent factory when a pack is opened.
     */
    public static final String TAG = "EmojiManagementFragment";
    private boolean isVisibleToUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_local_recycler_view, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here, after onCreateView has found the recycler view; the count
        // report runs on every view creation but is throttled inside reportCount.
        initAdapter(savedInstanceState);
        reportCount();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with removal in onDestroy, so the receiver stops calling this
        // fragment once it is destroyed.
        ApkMonitorReceiver.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApkMonitorReceiver.removeListener(this);
        // The manager and the wrapped adapter exist only once initAdapter has run, hence the null
        // checks before releasing them.
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        }

        mRecyclerView.setAdapter(null);
    }

    @Override
    public void OnAPKChanged(String packageName, String status) {
        Activity activity = getActivity();
        // The callback can arrive while the host activity is gone or finishing, or while the
        // fragment is detached; the adapter is refreshed only when none of those hold.
        if (activity != null && !activity.isFinishing() && !isDetached()) {
            mAdapter.updateUI();
        }
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only expansions made by the user scroll the list; expansions not made by the user leave
        // the scroll position alone.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    private void initAdapter(@Nullable Bundle savedInstanceState) {
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.recycler_view_grid_layout_manager_emoji_local_span_count));

        // A state saved before recreation wins; otherwise the default array below starts the
        // groups expanded.
        Parcelable savedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        if (savedState == null) {
            // each entry is a group id in the upper half, 0x80000000 = expanded
            savedState = new RecyclerViewExpandableItemManager.SavedState(
                    new long[]{0x80000000L, (1L << 32) | 0x80000000L, (2L << 32) | 0x80000000L});
        }
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(savedState);

        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        String[] groupNames = new String[2];
        groupNames[0] = getActivity().getResources().getString(R.string.group_name_down);
        groupNames[1] = getActivity().getResources().getString(R.string.group_name_pre_intalled);
        mAdapter = new EmojiManagementExpandableAdapter(groupNames, mRecyclerViewExpandableItemManager);

        final GridLayoutManager finalLayoutManager = (GridLayoutManager) layoutManager;
        finalLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Each flat adapter position i is mapped back to a packed group/child position,
                // and a header has no child position. With a span count of 4, a header spans all 4
                // columns while each pack takes 1, giving four packs per row.
                final long exPackedPosition = mRecyclerViewExpandableItemManager.getExpandablePosition(i);
                int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(exPackedPosition);
                // group headers take the whole row
                if (childPosition == RecyclerView.NO_POSITION) {
                    return finalLayoutManager.getSpanCount();
                }
                return 1;
            }
        });

        mAdapter.setOnActionClickListener(new EmojiManagementExpandableAdapter.EmojiActionListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                EventLogger.logEvent(getActivity(), "download_item_click", "emoji", "click", null);
                AnalyticsReporter.getInstance().logEventWithFlags("download_item_click_emoji", null, 2);
                startActivity(EmojiContentActivity.Companion.createIntentWithAd(getActivity(), emoji, TAG, false));
            }

            @Override
            public void onEmojiButtonClick(Emoji emoji) {
                // Only packs with type 3 are removed, by asking the system to uninstall their
                // package; any other pack just shows a can't-delete toast. The list itself is
                // refreshed later by OnAPKChanged or onResume, not here.
                if (emoji.type == 3) {
                    PackageUtils.uninstall(getActivity(), emoji.pkgName);
                    EventLogger.logItemEvent(getActivity(), "emoji_local", "emoji_delete", "item", "n", emoji.name);
                } else {
                    Toast.makeText(getActivity(), R.string.can_not_delete, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The wrapped adapter, not mAdapter, is what the recycler view shows and what onDestroy
        // releases.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);

        // disable change animations
        final RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);

        // Attaching comes last, after the layout manager, the adapter and the animator are set on
        // the recycler view.
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRecyclerViewExpandableItemManager != null) {
            // Saves which groups are expanded, so the next initAdapter restores them instead of
            // using the default array.
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        // 16 dp in pixels, for example 32 at density 2.0 or 24 at 1.5; the int cast drops any
        // fraction. The value is passed as both of the last two arguments, next to the fixed 100.
        int childItemHeight = (int) (getActivity().getResources().getDisplayMetrics().density * 16);
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, 100, childItemHeight, childItemHeight);
    }

    private void reportCount() {
        final long lastReport = PrefsUtils.getLong(AppContext.getInstance().getContext(), REPORT_COUNT, 0);
        // 24*60*60*1000 is 86,400,000 ms, one day, which fits in an int. The default of 0 makes
        // the first call ever report. The timestamp is written before logging, so if logging
        // throws, reports are still skipped for the next day.
        if (System.currentTimeMillis() - lastReport > 24 * 60 * 60 * 1000) {
            PrefsUtils.putLong(AppContext.getInstance().getContext(), REPORT_COUNT, System.currentTimeMillis());
            // The count comes from the installed-packs cache rather than from the adapter's rows,
            // and goes to both loggers as a string parameter.
            int emojiCount = EmojiPackageCache.getInstance().getInstalledEmojis().size();
            EventLogger.EventParams params = EventLogger.createParams();
            params.put("count", String.valueOf(emojiCount));
            EventLogger.logEvent(getActivity(), "download_count", REPORT_COUNT, "event", params);
            AnalyticsReporter.getInstance().logEventWithFlags("download_count_emoji_count", params.toBundle(), 2);
        }
    }

    @Override
    public void setEditing(boolean editing) {
        // Before initAdapter has run, the call is ignored; otherwise the editing flag is switched
        // and the whole list is rebound.
        if (mAdapter != null) {
            mAdapter.setEditing(editing);
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isShowMenu() {
        // The menu is offered only when at least one pack is installed, read from the cache each
        // time this is called.
        return EmojiPackageCache.getInstance().getInstalledEmojis().size() != 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the foreground, which also picks up uninstalls started from
        // a pack's button.
        mAdapter.updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Posts a REFRESH_MENU event on the default EventBus each time the page becomes visible;
        // nothing is posted when it becomes hidden.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.REFRESH_MENU));
        }
    }
}
