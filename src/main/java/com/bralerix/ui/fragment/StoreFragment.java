/*
 * Builds the store screen: a tab strip bound to a view pager whose pages are child fragments
 * assembled in initCategoryData, with some tabs present only for certain remote config values.
 * onViewCreated runs setup in a fixed order: warning bar, pager and tab layout, tab list, restored
 * tab index, then selecting that tab and styling the VIP tab. mCurrentTabIndex is the shared
 * state. Tab selection writes it, instance state saves it, and the select*Tab methods, the
 * analytics reporters and the currentIs/isTab queries read it. Red dots on tabs are shown by
 * elapsed-time checks in onResume and cleared when pages are entered. The page-change listener
 * that drives those clears and the tab reports is attached only through
 * addViewPagerChangeListener.
 */
package com.bralerix.ui.fragment;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.model.app.ResultData;
import com.bralerix.model.app.UpdateTip;
import com.bralerix.model.app.UpdateTipList;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.ThemeSearchActivity;
import com.bralerix.ui.store.branded.page.CategoryBrandedNewFragment;
import com.bralerix.ui.store.category.page.CategoryListFragment;
import com.bralerix.ui.store.daily.page.CategoryDailyFragment;
import com.bralerix.ui.store.foryou.page.CategoryForyouFragment;
import com.bralerix.ui.store.home.page.CategoryHomeNewFragment;
import com.bralerix.ui.store.theme.page.CategoryThemeNewFragment;
import com.bralerix.ui.store.threedimen.page.CategoryThreeDimensionFragment;
import com.bralerix.ui.themedetailpop.ThemeDetailPopManager;

import bk.Showable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.support.AppInstaller;
import app.process.DimenUtils;
import app.support.RtlUtils;
import app.support.TabLayoutHelper;

import app.push.PushRedDots;

import app.process.PrefsUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import keyboard.extras.AnalyticsReporter;
import keyboard.extras.DailyCheckUtils;
import keyboard.extras.SetupWizardManager;

import config.ConfigManager;


import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class StoreFragment extends BaseFragment {
    /**
     * Config key read with a default of 1; the category tab is added to the pager only when the
     * value is exactly 1.
     */
    public static final String TAB_CATEGORY_STRING = "tab_category";
    private View mRootView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FrameLayout mWarningBar;
    private AppCompatTextView mWarningBarText;
    private TabPagerAdapter mAdapter;
    /**
     * Set true by initWarningBar when an upgrade is required; while true, onResume leaves the
     * warning bar text and click target untouched.
     */
    private boolean mForceUpdateWarningBarShowing = false; //是否正在表态更新弹窗
    private CategoryHomeNewFragment mHomeFragment;
    /**
     * Saved under CURRENT_TAB_INDEX, restored in onCreate and initSavedInstance, and rewritten by
     * onTabSelected and every select*Tab runnable.
     */
    private int mCurrentTabIndex = 0; //记录当前tab子项
    private final String CURRENT_TAB_INDEX = "saved_current_tab_index";
    /**
     * Last tab index reported by the tab click listener; it starts at 0, so a first click while
     * already on home is not reported.
     */
    private int lastPosition;//lastPosition记录上一次页面
    /**
     * Pager positions of each tab, assigned from the tab list size as initCategoryData adds them;
     * -1 means the tab was not added.
     */
    private int INDEX_HOME_TAB = 0;
    private int INDEX_THEME_TAB = -1;
    private int INDEX_3D_TAB = -1;
    private int INDEX_VIP_TAB = -1;
    private int INDEX_BRANDED_TAB = -1;
    private int INDEX_CATEGORY_TAB = -1;//分类
    private int INDEX_DAILY_TAB = -1;//Daily动态图
    private int INDEX_FORYOU_TAB = -1;//foryou动态图

    /**
     * Public tab positions that this class only reads; while they hold -1 they match no position
     * that initCategoryData creates.
     */
    public int TAB_EMOJI = -1;
    public int TAB_SOUND = -1;
    public int TAB_FONT = -1;
    public int TAB_EMOTICON = -1;

    private int mSelectedPosition = -1;
    /**
     * Created without an explicit looper, so it posts to the thread that constructs the fragment;
     * the select*Tab and restoreState methods use it to defer pager moves.
     */
    private Handler mHandler = new Handler();

    /**
     * Name last reported by reportTabChanged and returned by getCurrentTabName; empty until the
     * first report.
     */
    private String mCurrentTabName = "";
    /**
     * Read from the host intent extra "key_source" in onAttach and passed to ThemeDetailPopManager
     * each time the theme tab is entered.
     */
    private String mSource; // The source who launches this activity.
    /**
     * Value last computed by checkThemeLikeGuideCondition; it is handed to the for-you page only
     * when initCategoryData builds it.
     */
    private boolean showThemeLikeGuide = false;
    private CategoryForyouFragment categoryForyouFragment;
    /**
     * Preference holding the time the theme tab was last entered; onResume compares it against
     * STORE_THEME_TAB_RED_DOT_DISAPPEAR_INTERVAL.
     */
    private static final String PREF_STORE_THEME_TAB_LAST_ENTER_TIME =
            "pref_store_theme_tab_last_enter_time";
    /**
     * Preference holding when the daily tab was last selected; onResume shows its dot again once
     * more than a day has passed.
     */
    private static final String DAILY_RED_DOT_TIME = "daily_red_dot_time";
    /**
     * Config key for the VIP tab; both "1" and "0" add it, and the default "0" means a missing
     * value still adds it.
     */
    private static final String VIP_THEME_TAB_AHEAD = "vip_theme_tab_ahead";
    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms.
     */
    private static final long STORE_THEME_TAB_RED_DOT_DISAPPEAR_INTERVAL = 6 * 60 * 60 * 1000; // 6小时不点击的话就消除红点

    /**
     * Config key; only the value "1" reveals the theme search entry in initCategoryView.
     */
    private final String AB_THEME_SEARCH = "ab_theme_search";

    /**
     * 显示/隐藏tab的红点
     */
    private void displayRedDot(int position, boolean visible) {
        // A negative position passes this check, but getTabAt returns null for it, so the null
        // check below stops it.
        if (mTabLayout == null || position >= mTabLayout.getTabCount()) return;

        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab == null) return;
        if (visible) {
            // The dot is the tab's icon, so hiding it clears whatever icon the tab had.
            tab.setIcon(R.drawable.red_dot);
        } else {
            tab.setIcon(null);
        }
    }

    private void fetchThemeIcon() {
        // Hands the application context to ThemeDetailPopManager to load the theme icon; called
        // from onActivityCreated.
        ThemeDetailPopManager.fetchThemeIcon((Application) AppContext.getInstance().getContext().getApplicationContext());
    }

    private void hideSoft() {
        // A window token exists only when some view in the host activity has focus; with none,
        // there is no keyboard to hide.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager manager =
                    (InputMethodManager) AppContext.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    // Hide the theme tab red dot and return the publisher ID of the theme;
    // any other tab index is returned unchanged.
    private int hideRedDotIfNecessary(int tabIndex) {
        // Only position 1, the fixed theme tab, is handled. For tabIndex 1, the method returns the
        // stored "pub_id" (default -1) only if the theme red-dot value is 1. Any other red-dot
        // value returns -1, not the index.
        if (tabIndex != 1) {
            return tabIndex;
        }
        int themePubId = -1;
        PushRedDots.RedDotType type = PushRedDots.RedDotType.RD_AP_THEME;
        if (tabIndex >= 0 && PushRedDots.getRedDotValue(type) == 1) {
            themePubId = PrefsUtils.getInt(getContext(), "pub_id", -1);
            displayRedDot(tabIndex, false);
            // Marks the pending dot as consumed, so a second call with index 1 no longer reads
            // pub_id and returns -1.
            PushRedDots.setRedDot(type, 2); // Used.
        }
        return themePubId;
    }

    /**
     * 监听tab的切换为了发送统计动作
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Fires only after addViewPagerChangeListener has attached this listener. It hides the
        // keyboard, records a theme tab entry, and then, for a NavigationActivity host, clears the
        // daily dot, notifies Showable pages and reports the tab.
        @Override
        public void onPageSelected(int position) {
            hideSoft();

            // When tab title is clicked, set theme_source, hide theme red
            // point and store red point visibility.
            if (position == 1 && isResumed() && getUserVisibleHint() && !ThemeDetailPopManager.getInstance().isShowing()) {
                // Leaves the theme entry time and red dot alone while the theme popup is showing
                // or the fragment is not resumed and visible.
                onThemeTabSelectedOrReselected();
            }
            // Red dot handling and tab reporting run only when the host is NavigationActivity.
            if (getActivity() instanceof NavigationActivity) {
                // Returns the fragment stored in the adapter's tab list for that position, or null
                // when the position is out of range.
                Fragment fragment = mAdapter.getItem(position);
                if (fragment != null && fragment instanceof CategoryDailyFragment) {
                    displayRedDot(position, false);
                    // The stored time restarts the one-day wait that onResume uses before showing
                    // the daily dot again.
                    PrefsUtils.putLong(AppContext.getInstance().getContext(),DAILY_RED_DOT_TIME,System.currentTimeMillis());
                }

                // Pass the visibility action to the current tab's fragment.
                if (fragment instanceof Showable) {
                    ((Showable)fragment).onShow();
                }

                // Reports by position, so the name comes from matching against the INDEX_* fields
                // set when the tabs were built.
                reportTabChanged(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds the ordered tab list and gives it to the adapter created in initCategoryView, so it
     * must run after that. With default config (VIP "0", tab_category 1) the order is home 0,
     * theme 1, for-you 2, daily 3, 3D 4, VIP 5, branded 6, category 7.
     */
    private void initCategoryData() {
        List<Pair<String, Fragment>> tabs = new ArrayList<>();

        // An open_page of 1 routes theme_key, position and count to the home page, and 2 routes
        // them to the theme page; any other value, including the -1 default, gives both pages null
        // and 0.
        int openPage = getActivity().getIntent().getIntExtra("open_page", -1);

        mHomeFragment = CategoryHomeNewFragment.newInstance(false,
                openPage == 1 ? getActivity().getIntent().getStringExtra("theme_key") : null,
                openPage == 1 ? getActivity().getIntent().getStringExtra("position") : null,
                openPage == 1 ? getActivity().getIntent().getIntExtra("count", 0) : 0);


        String homeTabName = getString(R.string.title_home);
        tabs.add(new Pair<>(homeTabName, (Fragment) mHomeFragment));
        INDEX_HOME_TAB = 0;

        Fragment themeFragment = CategoryThemeNewFragment.newInstance(
                openPage == 2 ? getActivity().getIntent().getStringExtra("theme_key") : null,
                openPage == 2 ? getActivity().getIntent().getStringExtra("position") : null,
                openPage == 2 ? getActivity().getIntent().getIntExtra("count", 0) : 0);
        String themeTabName = getString(R.string.title_theme);
        tabs.add(new Pair<>(themeTabName, themeFragment));
        // Theme stays at position 1, and several methods here compare against the literal 1 rather
        // than this field.
        INDEX_THEME_TAB = 1;

        categoryForyouFragment = new CategoryForyouFragment();
        // Uses the flag as it stands at build time, which is false unless
        // checkThemeLikeGuideCondition has already returned true.
        categoryForyouFragment.setShowThemeLikeGuide(showThemeLikeGuide);
        String foryouTabName =  getString(R.string.title_category_foryou);
        tabs.add(new Pair<>(foryouTabName, (Fragment) categoryForyouFragment));
        INDEX_FORYOU_TAB = tabs.size()-1;

        CategoryDailyFragment dailyFragment = new CategoryDailyFragment();
        String dailyTabName =  getString(R.string.title_category_daily);
        tabs.add(new Pair<String, Fragment>(dailyTabName, dailyFragment));
        INDEX_DAILY_TAB = tabs.size()-1;

        CategoryThreeDimensionFragment threeDimensionFragment = new CategoryThreeDimensionFragment();
        String threeDimensionTabName = getString(R.string.title_3d);
        tabs.add(new Pair<String, Fragment>(threeDimensionTabName, threeDimensionFragment));
        INDEX_3D_TAB = tabs.size() - 1;

        //新VIP首页 (两个tab中取一个 或一个tab都不取)
        String vip = ConfigManager.getInstance().getString(VIP_THEME_TAB_AHEAD, "0");

        if ("1".equals(vip)) {
            String vipTabName = getString(R.string.vip_premium);
            tabs.add(new Pair<String, Fragment>(vipTabName, CategoryBrandedNewFragment.newInstance("XlLGp0JRjW")));
            INDEX_VIP_TAB = tabs.size() - 1;
        }

        if ("0".equals(vip)) {
            String vipTabName = getString(R.string.vip_premium);
            tabs.add(new Pair<String, Fragment>(vipTabName, CategoryBrandedNewFragment.newInstance("XlLGp0JRjW")));
            INDEX_VIP_TAB = tabs.size() - 1;
        }

        String tab_branded =  getString(R.string.title_category_branded);
        tabs.add(new Pair<String, Fragment>(tab_branded, CategoryBrandedNewFragment.newInstance("w1fvm7pEoT")));
        INDEX_BRANDED_TAB = tabs.size() - 1;

        // Defaults to 1, so the category tab appears unless config supplies some other number.
        int cangshuStatus = ConfigManager.getInstance().getInt(TAB_CATEGORY_STRING, 1);
        if (cangshuStatus == 1) {
            Fragment categoryListFragment = new CategoryListFragment();
            Bundle data = new Bundle();
            data.putString("source", "store_category");
            // The category page receives "source" = "store_category" in its arguments.
            categoryListFragment.setArguments(data);
            String sourceTabName = getString(R.string.title_category);
            tabs.add(new Pair<String, Fragment>(sourceTabName, categoryListFragment));
            INDEX_CATEGORY_TAB = tabs.size() - 1;
        }


        // setTabs replaces the adapter list and notifies the change, so the tab strip, bound by
        // setupWithViewPager, rebuilds its titles from getPageTitle.
        mAdapter.setTabs(tabs);
        TabLayoutHelper.setupTabsWithClick(mTabLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Skips reporting when the index equals the last reported one; for example,
                    // with lastPosition 3, a click that leaves mCurrentTabIndex at 3 does nothing.
                    if (mCurrentTabIndex == lastPosition) {
                        return;
                    }
                    lastPosition = mCurrentTabIndex;

                    reportTabClickEvent();

                    // Theme entry bookkeeping runs here only while the page listener is not
                    // attached; once it is attached, onPageSelected does the same work.
                    if (currentIsThemeTab() && !mIsAddedViewPagerChangeListener) {
                        onThemeTabSelectedOrReselected();
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Returns early when an adapter already exists, so repeated calls keep the current pager.
     * After clearOnUiHidden nulls the adapter, the next call builds a new one.
     */
    private void initCategoryView() {
        if (mAdapter != null) {
            return;
        }

        // Reuses a pager already looked up; the tab layout is looked up again every time.
        if (mViewPager ==null) {
            mViewPager = (ViewPager) mRootView.findViewById(R.id.view_pager);
        }
        mTabLayout = (TabLayout) mRootView.findViewById(R.id.tab_layout);


        mAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Keeps up to three pages on each side of the current one alive instead of letting the
        // state adapter destroy them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Added after setupWithViewPager, so tab selections update mCurrentTabIndex and the FABs
        // on top of the pager binding.
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);

        // Without the config value "1", the method returns here and the search entry keeps the
        // visibility set in the layout.
        if (!"1".equals(ConfigManager.getInstance().getString(AB_THEME_SEARCH, "0"))) {
            return;
        }
        View searchView = mRootView.findViewById(R.id.ll_theme_search);
        searchView.setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.space_theme_search).setVisibility(View.VISIBLE);
        searchView.setOnClickListener(v -> {
            Context context = getContext();
            // The context is null if the fragment was detached before the click arrived.
            if (context == null) {
                return;
            }

            startActivity(ThemeSearchActivity.newInstance(context));
            reportSearchModuleClick();
        });
    }

    /**
     * Unlike onCreate, it is called after the tab list is set, so the restored index is in place
     * just before onViewCreated passes it to setCurrentItem; the default is 0.
     */
    private void initSavedInstance(Bundle savedInstance) {
        if (savedInstance != null) {
            mCurrentTabIndex = savedInstance.getInt(CURRENT_TAB_INDEX, 0);
        }
    }

    /**
     * tab按钮监听事件
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Selection is the main writer of the current index that the other queries and
            // reporters read.
            mCurrentTabIndex = tab.getPosition();

            if (getActivity() instanceof NavigationActivity) {
                NavigationActivity activity = (NavigationActivity) getActivity();
                // The FAB visibility follows the newly selected tab through isShowFabDownload and
                // isShowFabHowToUse.
                activity.setFabDownloadVisibility(isShowFabDownload());
                activity.setFabHowToUseVisibility(isShowFabHowToUse());
            }

            // Recolors every tab for the new selection and passes INDEX_VIP_TAB so the helper can
            // treat the VIP tab separately.
            TabLayoutHelper.updateTabColorsWithSelection(
                    mTabLayout,
                    R.color.home_tab_selected_text_color,
                    R.color.home_tab_normal_color,
                    INDEX_VIP_TAB,
                    R.color.home_tab_vip_indicator_color);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Shows the upgrade bar when DailyCheckUtils reports a required upgrade. The server tips are
     * fetched only when isDateChecked(0) is false, and loadForceUpdateDialog records saveDate(0)
     * after showing a dialog.
     */
    private void initWarningBar() {
        mWarningBar = (FrameLayout) mRootView.findViewById(R.id.warning_bar);
        mWarningBarText = (AppCompatTextView) mRootView.findViewById(R.id.warning_bar_text);
        boolean showForceUpdateDialog = DailyCheckUtils.needsForceUpgrade(getContext());
        if (showForceUpdateDialog) {
            if (!DailyCheckUtils.isDateChecked(0)) {
                showForceUpdateDialog();
            }
            mWarningBarText.setText(getString(R.string.warning_bar_text, getString(R.string.english_ime_name_short)));
            mWarningBar.setVisibility(View.VISIBLE);
            mWarningBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bar click opens the app's market page with a warning_bar tracking
                    // parameter and logs the click.
                    AppInstaller.openMarket(getContext(),
                            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes",
                            "utm_source=warning_bar");
                    EventLogger.logEvent(getContext(), "warning_bar", "click", "item");
                }
            });
            // Keeps onResume from overwriting this bar with the setup prompt.
            mForceUpdateWarningBarShowing = true;
            EventLogger.logEvent(getContext(), "warning_bar", "show", "page");
        }
    }

    /**
     * Uses the first non-null tip whose position is 1. A null list, an empty list or no match
     * shows nothing and does not call saveDate(0).
     */
    private void loadForceUpdateDialog(List<UpdateTip> tips) {
        if (tips == null || tips.size() == 0) {
            return;
        }
        UpdateTip tip = null;
        for (UpdateTip tip1 : tips) {
            if (tip1 != null && tip1.position == 1) {
                tip = tip1;
                break;
            }
        }
        if (tip == null) {
            return;
        }

        // Only type 2 gets the banner-image dialog; every other type value gets the title and
        // content text dialog.
        boolean isImage = tip.type == 2;

        MaterialDialog dialog;
        if (isImage) {
            dialog = new MaterialDialog.Builder(getContext())
                    .customView(R.layout.force_update_image_dialog, false)
                    .negativeText(getString(R.string.later))
                    .positiveText(getString(R.string.update))
                    .negativeColor(ContextCompat.getColor(getContext(), R.color.negative_button_text_color))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            AppInstaller.openMarket(getContext(),
                                    "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes", "utm_source=app_pop_up");
                            // Log an event for clicking button "update".
                            EventLogger.logEvent(getContext(), "app_pop_up", "update", "item");
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Log an event for clicking button "later".
                            EventLogger.logEvent(getContext(), "app_pop_up", "later", "item");
                        }
                    }).build();

            // With no custom view, the image dialog is still shown, just without a banner.
            if (dialog.getCustomView() != null) {
                AppCompatImageView imageView = (AppCompatImageView) dialog.getCustomView().findViewById(R.id.image);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Fixes the banner height at 130dp, converted to pixels for this context.
                layoutParams.height = DimenUtils.dpToPx(getContext(), 130.0F);

                final ProgressBar progressBar = (ProgressBar) dialog.getCustomView().findViewById(R.id.progress_bar);
                // The spinner stays visible until Glide reports success or failure. Both listeners
                // return false, so Glide still sets the loaded image or the error drawable itself.
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(imageView.getContext()).load(tip.banner)
                        .apply(new RequestOptions()
                                .error(R.drawable.app_update_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.image_place_holder))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(imageView);

            }
        } else {
            dialog = new MaterialDialog.Builder(getContext())
                    .negativeText(getString(R.string.later))
                    .positiveText(getString(R.string.update))
                    .negativeColor(ContextCompat.getColor(getContext(), R.color.negative_button_text_color))
                    .title(tip.title)
                    .content(tip.content)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            AppInstaller.openMarket(getContext(),
                                    "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes", "utm_source=app_pop_up");
                            // Log an event for clicking button "update".
                            EventLogger.logEvent(getContext(), "app_pop_up", "update", "item");
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Log an event for clicking button "later".
                            EventLogger.logEvent(getContext(), "app_pop_up", "later", "item");
                        }
                    }).build();
        }
        // The date is recorded only after a dialog is shown, which is what makes initWarningBar
        // skip the fetch on later checks.
        showDialog(dialog);
        DailyCheckUtils.saveDate(0);
        // Log an event for showing dialog "app_pop_up".
        EventLogger.logEvent(getContext(), "app_pop_up", "show", "page");

    }

    /**
     * 从服务端拉取更新提示信息
     */
    private void showForceUpdateDialog() {
        // Only starts an asynchronous request; the dialog is built later in the success callback.
        Call<ResultData<UpdateTipList>> call = RequestManager.getInstance().getApi().getUpdateTips();
        call.enqueue(new RequestManager.RequestCallback<ResultData<UpdateTipList>>() {

            @Override
            public void success(Response<ResultData<UpdateTipList>> response, ResultData<UpdateTipList> resultData) {
                UpdateTipList list = resultData.data;
                // loadForceUpdateDialog handles a null or empty update list itself.
                loadForceUpdateDialog(list.updateList);
            }

            @Override
            public void serverError(Response<ResultData<UpdateTipList>> response, String content) {

            }

            @Override
            public void clientError(Response<ResultData<UpdateTipList>> response, RequestManager.Error error, String content) {
                super.clientError(response, error, content);
            }

            @Override
            public void networkError(IOException e) {

            }
        });
        // Hands the call to BaseFragment's addRequest.
        addRequest(call);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // getActivity() is available here because the fragment has just been attached.
        mSource = getActivity().getIntent().getStringExtra("key_source");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Bundle.getInt without a default returns 0 when the key is absent.
            mCurrentTabIndex = savedInstanceState.getInt(CURRENT_TAB_INDEX);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_kika_store, container, false);
        // RtlUtils decides between right-to-left and left-to-right text direction for the whole
        // store layout.
        int layoutDirection = RtlUtils.isRtlLayout(getContext()) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR;
        mRootView.setTextDirection(layoutDirection);

        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //return true和false差别在于 return false 可以让子view的onTouch事件得到响应
                return false;
            }
        });
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loading the theme icon once the host activity exists.
        fetchThemeIcon();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The warning bar must exist before onResume touches it. The pager and adapter must exist
        // before the tab list, and the saved index is applied after the list.
        initWarningBar();
        initCategoryView();
        initCategoryData();
        initSavedInstance(savedInstanceState);
        // Only the home index is reported at startup; any other restored index is reported only
        // through onPageSelected, which requires the listener from addViewPagerChangeListener.
        if (mCurrentTabIndex == 0) {
            reportTabChanged(mCurrentTabIndex);
        }

        mViewPager.setCurrentItem(mCurrentTabIndex);
        // showVipIndicator ignores -1, so nothing is styled when no VIP tab was added.
        showVipIndicator(INDEX_VIP_TAB);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Dont change warning bar info and listener
        if (!mForceUpdateWarningBarShowing) {
            boolean showSetup = SetupWizardManager.isImeNotReady(getContext());
            //setup
            if (showSetup) {
                mWarningBarText.setText(getString(R.string.setup_warning_bar, getString(R.string.english_ime_name_short)));
                mWarningBar.setVisibility(View.VISIBLE);
                mWarningBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetupWizardDialogActivity.start(getContext(), 3);
                    }
                });
            } else {
                mWarningBar.setVisibility(View.GONE);
            }
        }

        // The theme dot shows only when config "theme_tab_reddot" is "1" and more than 21,600,000
        // ms have passed since the last theme entry. For example, an entry 7 hours ago shows it,
        // and one 2 hours ago hides it. With no stored time, 0 is used, so the dot shows whenever
        // the config is on.
        boolean needRequest = "1".equals(ConfigManager.getInstance().getString("theme_tab_reddot", "0"));
        boolean balltimeavaliable = System.currentTimeMillis() - PrefsUtils.getLong(getContext(),
                PREF_STORE_THEME_TAB_LAST_ENTER_TIME, 0L) > STORE_THEME_TAB_RED_DOT_DISAPPEAR_INTERVAL;
        if (needRequest && balltimeavaliable) {
            displayRedDot(1, true);
        } else {
            displayRedDot(1, false);
        }

        //daily tab 显示隐藏逻辑
        if (INDEX_DAILY_TAB != 0){
            // More than 86,400,000 ms since the daily tab was last selected, or never selected
            // (stored 0), shows its dot; this method only adds the dot, and onPageSelected clears
            // it.
            boolean canshow =  System.currentTimeMillis() - PrefsUtils.getLong(AppContext.getInstance().getContext(),
                    DAILY_RED_DOT_TIME, 0L) > 1 * 24 * 60 * 60 * 1000;
            if (canshow) {
                displayRedDot(INDEX_DAILY_TAB, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds the pager and tab strip and clears Glide's memory cache before the base class
        // finishes destruction.
        clearOnUiHidden();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_TAB_INDEX, mCurrentTabIndex);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        //毎次StoreFragment hidden有变化，子fragment或许也得被通知一起变化。
        TabPagerAdapter adapter = mAdapter;

        // Forwards the hidden change only to the current page's fragment from the tab list, after
        // checking that the adapter exists and the index is in range.
        if (adapter != null && mCurrentTabIndex >= 0 && mCurrentTabIndex < adapter.getCount()) {
            Fragment fragment = adapter.getItem(mCurrentTabIndex);
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }

        // Logs a store show each time the fragment becomes visible again.
        if (!hidden) {
            EventLogger.logEventAction(getContext()
                    ,"navigation_tab", "store", "show");
            AnalyticsReporter.getInstance().logEvent("tab_store_show", 2);
        }
    }

    /**
     * 响应tab选择后上报统计
     */
    private void reportTabChanged(int index) {
        // Compares the index with each tab field in a fixed order, and the first match wins;
        // anything unmatched falls back to "home". For example, with default config, index 5 gives
        // "vip". The name is also kept in mCurrentTabName.
        if (getContext() == null) {
            return;
        }
        String tabName;
        if (INDEX_HOME_TAB == index) {
            tabName = "home";
        } else if (INDEX_THEME_TAB == index) {
            tabName = "theme";
        } else if (INDEX_3D_TAB == index) {
            tabName = "3d";
        } else if (INDEX_CATEGORY_TAB == index) {
            tabName = "category";
        } else if (INDEX_VIP_TAB == index) {
            tabName = "vip";
        } else if (INDEX_BRANDED_TAB == index) {
            tabName = "branded";
        } else if (TAB_EMOJI == index) {
            tabName = "emoji";
        } else if (TAB_FONT == index) {
            tabName = "font";
        } else if (TAB_SOUND == index) {
            tabName = "sound";
        } else if (TAB_EMOTICON == index) {
            tabName = "emoticon";
        } else if (INDEX_DAILY_TAB == index) {
            tabName = "daily";
        } else if (INDEX_FORYOU_TAB == index) {
            tabName = "foryou";
        } else {
            tabName = "home";
        }
        mCurrentTabName = tabName;
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("n",tabName);
        EventLogger.logEventWithParams(getContext(),"fragment", "tab_change", "show",params);
    }

    /**
     * 点击Tab事件统计
     */
    private void reportTabClickEvent() {
        // Uses the same mapping as reportTabChanged, but reads mCurrentTabIndex. With default
        // config, index 3 logs "click_tab_daily" to both reporters.
        if (getContext() == null) {
            return;
        }

        String tabName;
        if (INDEX_HOME_TAB == mCurrentTabIndex) {
            tabName = "home";
        } else if (INDEX_THEME_TAB == mCurrentTabIndex) {
            tabName = "theme";
        } else if (INDEX_3D_TAB == mCurrentTabIndex) {
            tabName = "3d";
        } else if (INDEX_CATEGORY_TAB == mCurrentTabIndex) {
            tabName = "category";
        } else if (INDEX_VIP_TAB == mCurrentTabIndex) {
            tabName = "vip";
        } else if (INDEX_BRANDED_TAB == mCurrentTabIndex) {
            tabName = "branded";
        } else if (TAB_EMOJI == mCurrentTabIndex) {
            tabName = "emoji";
        } else if (TAB_FONT == mCurrentTabIndex) {
            tabName = "font";
        } else if (TAB_SOUND == mCurrentTabIndex) {
            tabName = "sound";
        } else if (TAB_EMOTICON == mCurrentTabIndex) {
            tabName = "emoticon";
        } else if (INDEX_DAILY_TAB == mCurrentTabIndex) {
            tabName = "daily";
        } else if (INDEX_FORYOU_TAB == mCurrentTabIndex) {
            tabName = "foryou";
        } else {
            tabName = "home";
        }
        AnalyticsReporter.getInstance().logEventWithFlags("click_tab_" + tabName,null, 2);
        EventLogger.logEventAction(getContext(),"click_tab_" + tabName,tabName, "click");
    }

    private void reportSearchModuleClick() {
        AnalyticsReporter.getInstance().logEvent("theme_search_module_click", 2);
    }

    private void showVipIndicator(int index) {
        // Ignores -1 (no VIP tab) and positions beyond the tab count.
        if (mTabLayout == null || index >= mTabLayout.getTabCount() || index < 0) {
            return;
        }

        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (tab == null) return;
        View tabLayout = tab.getCustomView();
        // Styling applies only when the tab has a custom view containing the standard text1 title.
        // It adds the VIP icon at the start with 1dp padding and paints both the title and the
        // indicator view in the VIP color.
        if (tabLayout != null) {
            TextView tab_title = tabLayout.findViewById(android.R.id.text1);
            View tab_icon = tabLayout.findViewById(R.id.indicator);
            if (tab_title != null) {
                tab_title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vip_theme_tabs, 0, 0, 0);
                tab_title.setCompoundDrawablePadding(DimenUtils.dpToPx(tabLayout.getContext(), 1.0F));
                int indiactorColor = getResources().getColor(R.color.home_tab_vip_indicator_color);
                tab_title.setTextColor(indiactorColor);
                tab_icon.setBackgroundColor(indiactorColor);
            }
        }
    }

    /**
     * 保存状态，以恢复默认tab
     */
    public void restoreState() {
        // Posting defers the pager move until the current message finishes; mViewPager must be
        // non-null when the runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mCurrentTabIndex);
            }
        });
    }

    /**
     * 跳转到主页tab
     */
    public void selectHomeTab() {
        // Sets the index, moves the pager, then attaches the page listener. onPageSelected is
        // dispatched during setCurrentItem, so the first such move is not seen by
        // mOnPageChangeListener; later page changes are.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = INDEX_HOME_TAB;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }


    /**
     * 跳转到Theme tab
     */
    public void selectThemeTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = INDEX_THEME_TAB;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    /**
     * Before initCategoryData runs, INDEX_FORYOU_TAB is still -1, so this would move to -1.
     */
    public void selectForyouTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = INDEX_FORYOU_TAB;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    /**
     * TAB_EMOJI, like the other public TAB_* fields used below, is -1 unless set from outside this
     * class.
     */
    public void selectEmojiTab() {
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mCurrentTabIndex = TAB_EMOJI;
                        mViewPager.setCurrentItem(mCurrentTabIndex);
                        addViewPagerChangeListener();
                    }
                });
    }

    public void selectEmoticonTab() {
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mCurrentTabIndex = TAB_EMOTICON;
                        mViewPager.setCurrentItem(mCurrentTabIndex);
                        addViewPagerChangeListener();
                    }
                });
    }

    public void selectFontTab() {
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mCurrentTabIndex = TAB_FONT;
                        mViewPager.setCurrentItem(mCurrentTabIndex);
                        addViewPagerChangeListener();
                    }
                });
    }

    public void selectSoundTab() {
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mCurrentTabIndex = TAB_SOUND;
                        mViewPager.setCurrentItem(mCurrentTabIndex);
                        addViewPagerChangeListener();
                    }
                });
    }

    /**
     * 清空所有引用
     */
    public void clearOnUiHidden() {
        // Removes every page listener on the pager and unbinds the tab strip; nulling the adapter
        // lets the next initCategoryView call build a fresh one.
        if (mViewPager != null) {
            mViewPager.clearOnPageChangeListeners();
        }
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(null);
        }
        mAdapter = null;
        try {
            // Failures clearing Glide's memory cache are printed and otherwise ignored.
            Glide.get(AppContext.getInstance().getContext()).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean currentIsHomeTab() {
        // Compares with the literal 0, the fixed home position from initCategoryData.
        if (mCurrentTabIndex == 0) {
            return true;
        } else {
            return false;
        }

    }

    public boolean currentIsThemeTab() {
        // Compares with the literal 1, the fixed theme position; the tab click listener uses this
        // to decide on theme bookkeeping.
        if (mCurrentTabIndex == 1) {
            return true;
        } else {
            return false;
        }

    }

    public boolean currentIsForyouTab() {
        // Compares with INDEX_FORYOU_TAB, which is -1 until initCategoryData runs.
        if (mCurrentTabIndex == INDEX_FORYOU_TAB) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回当前的Tab Name
     */
    public String getCurrentTabName() {
        // Holds the name from the last reportTabChanged call, or an empty string before the first
        // one.
        return mCurrentTabName;
    }

    public boolean isShowFabDownload() {
        return true;
    }

    public boolean isShowFabHowToUse() {
        // onTabSelected passes this to NavigationActivity to show the how-to-use FAB.
        return isTabEmoji() || isTabEmoticon();
    }

    public boolean isTabEmoji() {
        return mCurrentTabIndex == TAB_EMOJI;
    }

    public boolean isTabFont() {
        return mCurrentTabIndex == TAB_FONT;
    }

    public boolean isTabSound() {
        return mCurrentTabIndex == TAB_SOUND;
    }

    public boolean isTabEmoticon() {
        return mCurrentTabIndex == TAB_EMOTICON;
    }

    /** Registers the view pager change listener only once.
     */
    private boolean mIsAddedViewPagerChangeListener = false;
    private boolean addViewPagerChangeListener = false;
    public void addViewPagerChangeListener() {
        // Removing before adding guarantees a single registration. The flag is set only when a
        // pager exists, so a call before the view is created is a no-op, and a later call can
        // still attach the listener.
        if (!mIsAddedViewPagerChangeListener && mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            mIsAddedViewPagerChangeListener = true;
        }
    }

    @Override
    public String getPageName() {
        return "store_fragment";
    }

    /**
     * Serves pages from its own copy of the tab list; as a state adapter, it destroys pages that
     * leave the offscreen window and keeps their saved state.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<Pair<String, Fragment>> tabs = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTabs(List<Pair<String, Fragment>> tabs) {
            // Copies the entries, so later changes to the caller's list do not reach the pager
            // until setTabs is called again.
            this.tabs.clear();
            this.tabs.addAll(tabs);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside the list return null instead of throwing.
            if (tabs != null && position >= 0 && position < tabs.size()) {
                return tabs.get(position).second;
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).first;
        }
    }

    /*
    *
    * theme like Guide
    *
    * */
    public boolean checkThemeLikeGuideCondition() {
        // Asks the for-you page whether its guide should show and keeps the previous value if that
        // page does not exist yet. Any exception resets the flag to false; the flag is passed to
        // the for-you page only when initCategoryData builds it.
        try {
            if (categoryForyouFragment != null) {
                showThemeLikeGuide = categoryForyouFragment.checkThemeLikeGuideCondition();
            }
            return showThemeLikeGuide;
        } catch (Exception e) {
            showThemeLikeGuide = false;
            e.printStackTrace();
            return showThemeLikeGuide;
        }
    }

    private void onThemeTabSelectedOrReselected() {
        // Notifies the popup manager of the entry, passes the launch source, clears the theme dot
        // at position 1, and records the time so onResume keeps that dot hidden for the next six
        // hours.
        ThemeDetailPopManager.getInstance().onThemeTabEnter();
        ThemeDetailPopManager.getInstance().setSource(mSource);
        displayRedDot(1, false);
        PrefsUtils.putLong(getContext(), PREF_STORE_THEME_TAB_LAST_ENTER_TIME,
                System.currentTimeMillis());
    }
}
