/*
 * Shows the user's local keyboard themes in an expandable grid with four titled groups, and pulls
 * their remotely collected themes into it. onCreate registers for theme changes, and onViewCreated
 * builds the grid, reports the theme count and registers for scan completion. When the scan
 * finishes, fetch asks the theme service for collected themes matching the installed theme
 * packages and stores them in the adapter. updateData then refreshes the adapter, swaps the
 * progress bar for the list and may refresh the host's options menu. Group expansion state
 * survives recreation through onSaveInstanceState and initRecyclerView.
 */
package com.bralerix.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.kika.kikaguide.moduleBussiness.theme.ThemeService;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.kika.modulesystem.SystemContext;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.themetry.ui.TryoutKeyboardActivity;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.adapter.ThemeManagementExpandableAdapter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.handler.EventHandler;
import app.error.AppException;
import app.process.PrefsUtils;
import app.process.ScreenUtils;
import app.effect.BannerEventSender;
import app.theme.KeyboardTheme;
import app.theme.SimpleKeyboardTheme;
import app.theme.ThemeManager;
import app.theme.ThemeScanManager;
import app.theme.pack.PackTheme;
import app.ad.ThemeInterstitialManager;
import keyboard.extras.AnalyticsReporter;
import user.session.UserManager;
import config.AppConfig;
import app.theme.apk.ApkTheme;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own expandable item manager for group expand and collapse, and to
 * ThemeScanManager for theme changes and the end of a scan; each of these paths ends in a refresh
 * of the grid.
 */
public class ThemeManagementFragment extends BaseFragment implements RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener, ThemeScanManager.ThemeChangeListener, ThemeScanManager.ScanFinishListener {

    /**
     * Preferences key holding the last time, in epoch milliseconds, that reportCount sent the
     * theme count.
     */
    public static final String REPORT_COUNT = "theme_count";

    /**
     * Bundle key under which the expandable manager's expansion state is saved and looked up
     * again.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
    /**
     * Mirrors setEditing; while true, updateData leaves the host menu alone.
     */
    private boolean editing;
    /**
     * True until the first onResume, so that first resume skips updateData.
     */
    private boolean isInit = true;
    ThemeManagementExpandableAdapter mAdapter;
    private ProgressBar mCircleProgressBar;
    /**
     * Set when a theme is opened for tryout; the next onResume clears it and shows an
     * interstitial, so each click leads to at most one.
     */
    private boolean mThemeItemClick;
    /**
     * Last value given to setUserVisibleHint; updateData only refreshes the host menu while this
     * is true.
     */
    private boolean mIsVisibleToUser;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * Adapter produced by the expandable manager around mAdapter; it is the one set on the
     * RecyclerView and it is released in onDestroy.
     */
    private RecyclerView.Adapter mWrappedAdapter;

    /**
     * Converts 16dp to pixels for the top and bottom margins, so at density 3.0 the margin is 48
     * px, then scrolls the expanded group into view.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        int margin;
        margin = (int) (16.0f * getActivity().getResources().getDisplayMetrics().density);
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, 100, margin, margin);
    }

    /**
     * byHand marks a sync the user asked for; only then are toasts shown for an empty result or
     * through showSyncedToast. Offline, the grid is refreshed from local data with no request.
     */
    private void fetch(final boolean byHand) {
        if (!UserManager.getInstance().isOnline()) {
            updateData();
            return;
        }
        // Comma-joined package names of installed apk and pack themes; it can be empty when
        // neither kind is enabled or installed.
        String pkg = getPkg();
        ((ThemeService) SystemContext.getInstance().getSystemService("kika_theme"))
                .queryCollectThemes(pkg, new EventHandler<ThemeList>() {
            @Override
            public void onFirst(AppException error) {
                // On an error the grid is still refreshed, so local themes appear even when the
                // request fails.
                updateData();
            }

            @Override
            public void onSecond(Disposable disposable) {
                // Passes the request's subscription to the base class through addDisposable.
                addDisposable(disposable);
            }

            @Override
            public void onValue(ThemeList list) {
                // The reply can arrive after the activity finished or the fragment detached; it is
                // then dropped without touching views or adapter.
                if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
                    if (mAdapter != null && list != null) {
                        List<Theme> themeList = list.themeList;
                        if (themeList != null && !themeList.isEmpty()) {
                            // The login events are logged only when the remote list has entries,
                            // each with the same uid, device and count parameters.
                            EventLogger.EventParams params = new EventLogger.EventParams();
                            params.put("uid", UserManager.getInstance().getUserUid());
                            params.put("did", ScreenUtils.getDeviceSeed(AppContext.getInstance().getContext()));
                            params.put("count", String.valueOf(themeList.size()));
                            EventLogger.reportEvent(AppContext.getInstance().getContext(), "user", "login_theme", "event", params);
                            AnalyticsReporter.getInstance().logEventWithFlags("user_login_theme", params.getParams(), 2);
                            EventLogger.reportEvent(AppContext.getInstance().getContext(), "user", "login_toast", "event", params);
                            AnalyticsReporter.getInstance().logEventWithFlags("user_login_toast", params.getParams(), 2);
                            showSyncedToast(byHand, themeList);
                        } else if (byHand) {
                            BannerEventSender.showToast(mAdapter.getCollectThemes().isEmpty()
                                    ? R.string.user_toast_no_new_themes : R.string.user_toast_theme_synced, 0);
                        }
                        // Stores the remote list even when it is null or empty, replacing any
                        // earlier collected themes.
                        mAdapter.setCollectTheme(themeList);
                    }
                    // Runs whenever the fragment is still attached, even if the adapter or the
                    // list was null.
                    updateData();
                }
            }
        });
    }

    /**
     * Joins apk theme names and then pack theme names, skipping null entries and empty names; for
     * example apk "a.b" and pack "c.d" give "a.b,c.d".
     */
    private String getPkg() {
        String pkg = "";
        if (AppConfig.apkThemeEnabled) {
            List<ApkTheme> apkList = ThemeManager.getInstance().getApkThemes();
            if (apkList != null) {
                for (ApkTheme apkTheme : apkList) {
                    if (apkTheme != null && !TextUtils.isEmpty(apkTheme.getPackageName())) {
                        pkg += apkTheme.getPackageName() + ",";
                    }
                }
            }
        }

        if (AppConfig.packThemeEnabled) {
            List<PackTheme> oldPackThemes = ThemeManager.getInstance().getPackThemes();
            if (oldPackThemes != null) {
                for (PackTheme oldPackTheme : oldPackThemes) {
                    if (oldPackTheme != null && !TextUtils.isEmpty(oldPackTheme.getPackageName())) {
                        pkg += oldPackTheme.getPackageName() + ",";
                    }
                }
            }
        }

        // Each name is added with a trailing comma, so only the last one is removed here; with no
        // names the result stays "".
        if (pkg.endsWith(",")) {
            pkg = pkg.substring(0, pkg.length() - 1);
        }
        return pkg;
    }

    private void initRecyclerView(@Nullable Bundle savedInstanceState) {
        // The column count comes from an integer resource, so it can differ by configuration.
        mLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.recycler_view_grid_layout_manager_span_count));

        Parcelable eimSavedState = null;
        if (savedInstanceState != null) {
            eimSavedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
        }
        if (eimSavedState == null) {
            // A restored expansion state always wins; groups 0, 1 and 2 start expanded only when
            // nothing was saved (each entry is a group id in the upper half, 0x80000000 = expanded).
            eimSavedState = new RecyclerViewExpandableItemManager.SavedState(
                    new long[]{0x80000000L, (1L << 32) | 0x80000000L, (2L << 32) | 0x80000000L});
        }
        // The manager is built from either the restored or the default state before any adapter is
        // wrapped, and this fragment receives its expand and collapse callbacks.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        Resources resources = getActivity().getResources();
        // Group titles in display order: custom, synced, downloaded, pre-installed.
        String[] group_title_array = {
            resources.getString(R.string.group_name_custom),
            resources.getString(R.string.group_name_synced),
            resources.getString(R.string.group_name_down),
            resources.getString(R.string.group_name_pre_intalled)};

        // adapter
        mAdapter = new ThemeManagementExpandableAdapter(group_title_array, mRecyclerViewExpandableItemManager);
        mAdapter.setOnItemClickListener(new ThemeManagementExpandableAdapter.OnItemClickListener() {
            @Override
            public void onThemeApplied(ThemeManagementExpandableAdapter adapter, View view, String group, int position, KeyboardTheme simpleKeyboardTheme) {
                // The flag is set before the context check, so the next onResume shows the
                // interstitial even when no tryout screen was started.
                mThemeItemClick = true;

                Context context = getContext();
                if (context == null) {
                    return;
                }
                // Opens the tryout screen for the clicked theme with "MyDownloads" as its source
                // label.
                Intent intent = TryoutKeyboardActivity.newKeyboardThemeIntent(context, "MyDownloads", simpleKeyboardTheme);
                startActivity(intent);
                EventLogger.logEvent(getActivity(), "download_item_click",
                        "theme", "click", null);
                AnalyticsReporter.getInstance().logEventWithFlags("download_item_click_theme", null, 2);
            }

            @Override
            public void onSyncClick() {
            }
        });

        ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // group headers take the whole row
                if (RecyclerViewExpandableItemManager.getPackedPositionChild(mRecyclerViewExpandableItemManager.getExpandablePosition(position)) == -1) {
                    return ((GridLayoutManager) mLayoutManager).getSpanCount();
                } else {
                    // Each child theme takes one cell, so with a span count of 3 a group shows
                    // three themes per row under a full-width header.
                    return 1;
                }
            }
        });

        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);       // wrap for expanding

        final SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
        // With change animations off, item change notifications such as those from setEditing are
        // not shown with a change animation.
        animator.setSupportsChangeAnimations(false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);

        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
    }

    /**
     * Counts apk and pack themes, when each kind is enabled, plus the adapter's collected themes;
     * any theme at all makes this true.
     */
    public boolean isShowMenu() {
        int count = 0;
        if (AppConfig.apkThemeEnabled) {
            count += ThemeManager.getInstance().getApkThemes().size();
        }
        if (AppConfig.packThemeEnabled) {
            count += ThemeManager.getInstance().getPackThemes().size();
        }
        if (mAdapter != null) {
            count += mAdapter.getCollectThemes().size();
        }
        return count != 0;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Sends at most one count per 24 hours; the stored time defaults to 0, so the first call
     * always reports. For example, a stored time of T and a current time of T + 86,400,001 ms
     * reports again.
     */
    private void reportCount() {
        long time = PrefsUtils.getLong(AppContext.getInstance().getContext(), REPORT_COUNT, 0L);
        // 24h report once
        if ((System.currentTimeMillis() - time) > 86400000L) {
            // The new time is saved before counting, and the count covers only apk and pack
            // themes, not collected ones.
            PrefsUtils.putLong(AppContext.getInstance().getContext(), REPORT_COUNT, System.currentTimeMillis());
            int count = 0;
            if (AppConfig.apkThemeEnabled) {
                count += ThemeManager.getInstance().getApkThemes().size();
            }
            if (AppConfig.packThemeEnabled) {
                count += ThemeManager.getInstance().getPackThemes().size();
            }
            EventLogger.EventParams params = EventLogger.newParams();
            params.put("count", String.valueOf(count));
            EventLogger.logEvent(getActivity(), "download_count", "theme_count", "event", params);
            AnalyticsReporter.getInstance().logEventWithFlags("download_count_theme_count", params.getParams(), 2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the listener spans the whole fragment
        // lifetime, not just its view.
        ThemeManager.getInstance().addThemeChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme_local, container, false);
    }

    @Override
    public void onDestroy() {
        // The manager and wrapped adapter are released before super.onDestroy; the ThemeManager is
        // released after it.
        ThemeManager.getInstance().removeThemeChangeListener(this);
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        }
        super.onDestroy();

        ThemeManager.getInstance().release();
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only expansions made by the user scroll the list; restored or default expansion leaves
        // the position as it is.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both views come from onViewCreated, which runs before the first resume, so here they are
        // non-null.
        if (ThemeManager.getInstance().isScanning()) {
            mCircleProgressBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mCircleProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        if (mThemeItemClick) {
            mThemeItemClick = false;
            ThemeInterstitialManager.getInstance().show(getActivity(), "rate_download_theme");
        }

        // The first resume after creation skips the refresh; later resumes, such as returning from
        // the tryout screen, re-read the themes.
        if (!isInit) {
            updateData();
        }
        isInit = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the current expansion state so initRecyclerView can restore it instead of the
        // default.
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onThemeChange() {
        updateData();
    }

    @Override
    public void onThemeScanFinish() {
        // An automatic sync passes byHand as false, so no sync toast is shown, though the login
        // events are still logged.
        fetch(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up before initRecyclerView, which uses mRecyclerView directly.
        mCircleProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        initRecyclerView(savedInstanceState);
        reportCount();
        // Registered after the grid exists, so a finished scan finds the adapter ready.
        ThemeManager.getInstance().setThemeScanListener(this);
    }

    @Override
    public void setEditing(boolean edit) {
        editing = edit;
        // Before the view is built there is no adapter; the flag is still kept for updateData.
        if (mAdapter != null) {
            mAdapter.setEditing(edit);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mIsVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Runs only for a user sync with an adapter; it compares the remote list against the adapter's
     * previous collected list, since fetch stores the new list afterwards.
     */
    private void showSyncedToast(boolean byHand, List<Theme> pList) {
        if (mAdapter != null && byHand) {
            List<SimpleKeyboardTheme> list = mAdapter.getCollectThemes();
            // The no-new-themes toast needs equal, non-empty lists and every remote pkg_name
            // matched by a local subtitle. Example: 3 local and 3 remote, all matching, gives count 3 == 3
            // and that toast. One empty subtitle gives count 2 and the synced toast. A subtitle
            // matching two remote entries adds two to count.
            if (!list.isEmpty() && list.size() == pList.size()) {
                // Holds indices of remote entries already matched, so each remote entry counts
                // once however many local subtitles equal it.
                ArrayList<Integer> count = new ArrayList<>();
                for (SimpleKeyboardTheme theme : list) {
                    String pkg = theme.getThemeSubtitle();
                    if (TextUtils.isEmpty(pkg)) {
                        continue;
                    }
                    for (int i = 0; i < pList.size(); i++) {
                        if (pkg.equals(pList.get(i).pkg_name) && !count.contains(i)) {
                            count.add(i);
                        }
                    }
                }
                if (count.size() == list.size()) {
                    BannerEventSender.showToast(R.string.user_toast_no_new_themes,0);
                    return;
                }
            }
            // Reached when the local list is empty, the sizes differ or some remote entry is
            // unmatched.
            BannerEventSender.showToast(R.string.user_toast_theme_synced,0);
        }
    }

    private void updateData() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // The views and adapter are null until onViewCreated, so an early theme change only
        // reaches the menu check below.
        if (mRecyclerView != null && mCircleProgressBar != null && mAdapter != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mCircleProgressBar.setVisibility(View.GONE);

            mAdapter.update();
        }
        // The host menu is refreshed only inside MyDownloadsActivity, outside editing and while
        // this page is visible.
        if (getActivity() != null
                && (getActivity() instanceof MyDownloadsActivity)
                && !editing && mIsVisibleToUser) {
            ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
        }
    }
}
