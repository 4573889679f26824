/*
 * Runs a tabbed store screen: a ViewPager fed from a list of child pages (the all-stickers page
 * first, then emoji, font and sound pages when enabled, and an emoticon page that is always added
 * last), with a TabLayout built from it. The constructor works out each tab's index using the same
 * conditions and order that settingFragment uses to add pages, so currentPosition can be matched
 * against those indices. A guide pipeline from the keyboard state service steps the user through
 * the tabs one by one, and each finished step moves the pager and raises the next step's flag. On
 * resume, sticker package ids whose packages are installed are loaded in the background, and each
 * group that loads is marked in preferences so it is skipped later.
 */
package com.bralerix.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.application.AppContext;
import com.bralerix.emoticon.ui.fragment.EmoticonFragment;
import com.bralerix.event.app.EventLogger;
import com.bralerix.font.ui.fragment.CategoryFontFragment;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;
import com.bralerix.model.Sticker2;
import com.bralerix.modularization.Font;
import com.bralerix.modularization.Sound;
import com.bralerix.sound.ui.fragment.CategorySoundFragment;
import com.bralerix.sound.ui.fragment.SoundFragment;
import com.bralerix.ui.BaseFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.TabLayoutHelper;

import app.process.DeviceUtils;
import app.process.PackageUtils;
import app.process.PrefsUtils;

import java.util.ArrayList;

import app.keyboard.emoji.KeyboardDataManager;

import app.service.ServiceRouter;
import app.service.ServiceType;

import keyboard.extras.AnalyticsReporter;
import keyboard.extras.StickerGroupTasks;

import app.theme.listener.KeyboardThemeListener;

import config.AppConfig;
import config.ConfigManager;
import guide.PopGuideCallback;
import bk.Showable;
import feature.FeatureFlags;

/**
 * Acts as its own tab-selection listener and as the save callback for the sticker load tasks it
 * starts in onResume.
 */
public class StickerStoreFragment extends BaseFragment implements StickerGroupTasks.SaveCallback, TabLayout.OnTabSelectedListener {
    public static final String KEY_SHOW_STICKER_GUIDE = "key_show_sticker_guide";
    public static final String TAG = StickerStoreFragment.class.getSimpleName();
    private View mRootView;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private FragmentStatePagerAdapter mAdapter;
    private final int DETAIL_AD_CACHE_COUNT = 1;
    /**
     * Null until initStickerStoreState acquires it, and null again once onStop recycles it; every
     * guide callback checks for null first so it does nothing after the fragment stops.
     */
    private DataPipeline mPipelineGuide;
    private CategorySoundFragment soundFragment;
    /**
     * Tabs that are disabled keep -1, which never equals a pager position, so their isTab* check
     * stays false and getPage never maps to them.
     */
    public int TAB_ALL = 0;
    public int TAB_EMOJI = -1;
    public int TAB_SOUND = -1;
    public int TAB_FONT = -1;
    public int TAB_EMOTICON = -1;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * currentPosition is written by onTabSelected; lastPosition is written only by the tab click
     * handler and is used to skip repeated click reports for the same tab.
     */
    private int currentPosition;
    private int lastPosition;
    private String source;
    private boolean displayReddotEmoticon;
    private static final String ALL_PAGE_NAME = "sticker2_store_all_in_navigation_activity";
    private static final String AB_STICKER_GUIDE = "highlight_guide";
    private static final String AB_TEXTFACE_REDDOT = "textface_reddot";
    /**
     * Created on the thread that constructs the fragment; selectTabAt posts its work through it.
     */
    private Handler mHandler = new Handler();

    public StickerStoreFragment() {
        // Optional tabs take the next index in the order they are added to the pager
        int tmpTabValue = 0;
        if (AppConfig.EMOJI_ENABLED) {
            tmpTabValue++;
            TAB_EMOJI = tmpTabValue;
        }
        if (AppConfig.FONT_ENABLED && Font.isSupport()) {
            tmpTabValue++;
            TAB_FONT = tmpTabValue;
        }
        if (AppConfig.SOUND_ENABLED && Sound.isSupport()) {
            tmpTabValue++;
            TAB_SOUND = tmpTabValue;
        }
        // Worked example: with emoji and sound enabled but fonts off, TAB_EMOJI becomes 1,
        // TAB_FONT stays -1, TAB_SOUND becomes 2 and TAB_EMOTICON becomes 3, which matches the
        // order pages are added in settingFragment; these conditions must stay identical to the
        // ones there.
        TAB_EMOTICON = ++tmpTabValue;
    }

    @Override
    public String getPageName() {
        return "sticker2_store_in_navigation_activity";
    }

    public boolean isTabSticker() {
        return this.currentPosition == TAB_ALL;
    }

    /**
     * The how-to-use button is shown on the sticker, emoji and emoticon tabs, and hidden on the
     * font and sound tabs.
     */
    public boolean isShowFabHowToUse() {
        return isTabSticker() || isTabEmoji() || isTabEmoticon();
    }

    public boolean isTabEmoji() {
        return this.currentPosition == TAB_EMOJI;
    }

    public boolean isTabEmoticon() {
        return this.currentPosition == TAB_EMOTICON;
    }

    public boolean isTabFont() {
        return this.currentPosition == TAB_FONT;
    }

    public boolean isTabSound() {
        return this.currentPosition == TAB_SOUND;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept because settingFragment looks up the tab layout and the pager
        // inside it.
        mRootView = inflater.inflate(R.layout.fragment_sticker_store, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guide is set up before the tabs exist, but its listener reads mTabLayout and
        // mViewPager only when it fires, so it relies on settingFragment having run by then.
        initStickerStoreState();
        settingFragment();
        displayReddotEmoticon = FeatureFlags.getFlag("display_reddot_emoticon");
        // The red dot needs the tabs, so it must come after settingFragment; it is shown only when
        // the remote value is "1", and a missing value defaults to "0" (off).
        if ("1".equals(ConfigManager.getInstance().getString(AB_TEXTFACE_REDDOT, "0"))) {
            displayRedDot(TAB_EMOTICON, displayReddotEmoticon);
        }
    }

    private void displayRedDot(int position, boolean display) {
        // Positions beyond the tab count, or calls made before the tabs exist, are ignored;
        // passing false clears any icon on the tab.
        if (mTabLayout == null || position >= mTabLayout.getTabCount()) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab == null) return;
        if (display) {
            tab.setIcon(R.drawable.red_dot);
        } else {
            tab.setIcon(null);
        }
    }

    /**
     * Sets up the guide only when the local pref is still false and the remote switch is not "0";
     * the pipeline is acquired once, and its listener then drives every guide step.
     */
    private void initStickerStoreState() {
        boolean showStickerGuide = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), KEY_SHOW_STICKER_GUIDE, false);
        if (showStickerGuide) {
            return;
        }
        if ("0".equals(ConfigManager.getInstance().getString(AB_STICKER_GUIDE, "0"))) {
            return;
        }
        // The null check stops a second pipeline from being acquired if the view is created again
        // before onStop has released the first one.
        if (mPipelineGuide == null) {
            final KeyboardDataManager keyboardDataManager = (KeyboardDataManager) ServiceRouter.get(ServiceType.SERVICE_STATE);
            mPipelineGuide = keyboardDataManager.acquire(getClass().getName(), "state_sticker_guide");
            mPipelineGuide.setListener(new KeyboardThemeListener() {
                // Each guide step points at its tab; finishing it moves on to the next enabled tab's guide
                @Override
                public void onApply(DataPipeline pipeline, String attribute) {
                    String guideText;
                    View targetView;
                    boolean downArrow = false;
                    int resId;
                    PopGuideCallback listener;
                    // Guides are only shown inside NavigationActivity, which owns showPopGuide.
                    if (!(getActivity() instanceof NavigationActivity)) return;
                    final NavigationActivity activity = ((NavigationActivity) getActivity());
                    // Every branch checks the same gate: the pipeline is still held,
                    // "sticker_store_guide_open" is true, and the branch's own show flag is true;
                    // it then clears its own flag so the step cannot be shown twice.
                    if (attribute.equals("show_sticker_guide")) {
                        if (mPipelineGuide == null) return;
                        boolean openGuide = (boolean) mPipelineGuide.getAttribute("sticker_store_guide_open");
                        if (!openGuide) return;
                        boolean showStickerGuide = (boolean) mPipelineGuide.getAttribute("show_sticker_guide");
                        if (!showStickerGuide) {
                            return;
                        }
                        EventLogger.logEvent(AppContext.getInstance().getContext(),
                                "content_store_guide", "sticker", "show");
                        // The flag is cleared before the guide is shown, so a repeated onApply for
                        // this attribute returns at the flag check above.
                        mPipelineGuide.setAttribute("show_sticker_guide", false);
                        guideText = getString(R.string.sticker_store_guide_sticker);
                        // The guide is anchored on the parent of the tab's custom view, so this
                        // needs the tab at TAB_ALL to already have a custom view.
                        targetView = (View) mTabLayout.getTabAt(TAB_ALL).getCustomView().getParent();
                        resId = R.drawable.icon_sticker_store_sticker_guide;
                        listener = new PopGuideCallback() {
                            @Override
                            public void onGuideDone(String key) {
                                if (mPipelineGuide == null) return;
                                boolean openGuide = (boolean) mPipelineGuide.getAttribute("sticker_store_guide_open");
                                if (!openGuide) return;
                                // Inside this anonymous callback, getClass() resolves to the
                                // callback class, so the key differs from the one used for
                                // mPipelineGuide; the next step's flag is written through this
                                // separate pipeline on the same "state_sticker_guide" state, which
                                // is then recycled.
                                DataPipeline emitPipeline = keyboardDataManager.acquire(getClass().getName() + "_emmit", "state_sticker_guide");
                                // Picks the next enabled tab in pager order, using the same
                                // conditions as the constructor; for example, with emoji off and
                                // fonts on, it moves to TAB_FONT and raises "show_font_guide".
                                if (AppConfig.EMOJI_ENABLED) {
                                    mViewPager.setCurrentItem(TAB_EMOJI);
                                    emitPipeline.setAttribute("show_emoji_guide", true);
                                } else if (AppConfig.FONT_ENABLED && Font.isSupport()) {
                                    mViewPager.setCurrentItem(TAB_FONT);
                                    emitPipeline.setAttribute("show_font_guide", true);
                                } else if (AppConfig.SOUND_ENABLED && Sound.isSupport()) {
                                    mViewPager.setCurrentItem(TAB_SOUND);
                                    emitPipeline.setAttribute("show_sound_guide", true);
                                } else {
                                    mViewPager.setCurrentItem(TAB_EMOTICON);
                                    emitPipeline.setAttribute("show_emoticon_guide", true);
                                }
                                emitPipeline.recycle();
                            }
                        };
                        // The sticker, emoji and emoticon steps point the arrow up; the font and
                        // sound steps set downArrow to true.
                        downArrow = false;
                    } else if (attribute.equals("show_emoji_guide")) {
                        if (mPipelineGuide == null) return;
                        boolean openGuide = (boolean) mPipelineGuide.getAttribute("sticker_store_guide_open");
                        if (!openGuide) return;
                        boolean showEmojiGuide = (boolean) mPipelineGuide.getAttribute("show_emoji_guide");
                        if (!showEmojiGuide) return;

                        mPipelineGuide.setAttribute("show_emoji_guide", false);
                        guideText = getString(R.string.sticker_store_guide_emoji);
                        targetView = (View) mTabLayout.getTabAt(TAB_EMOJI).getCustomView().getParent();
                        resId = R.drawable.icon_sticker_store_emoji_guide;
                        listener = new PopGuideCallback() {
                            @Override
                            public void onGuideDone(String key) {
                                if (mPipelineGuide == null) return;
                                boolean openGuide = (boolean) mPipelineGuide.getAttribute("sticker_store_guide_open");
                                if (!openGuide) return;
                                DataPipeline emitPipeline = keyboardDataManager.acquire(getClass().getName() + "_emmit", "state_sticker_guide");
                                // After emoji, the order continues with font, then sound, and
                                // falls back to the emoticon tab, which always exists.
                                if (AppConfig.FONT_ENABLED && Font.isSupport()) {
                                    mViewPager.setCurrentItem(TAB_FONT);
                                    emitPipeline.setAttribute("show_font_guide", true);
                                } else if (AppConfig.SOUND_ENABLED && Sound.isSupport()) {
                                    mViewPager.setCurrentItem(TAB_SOUND);
                                    emitPipeline.setAttribute("show_sound_guide", true);
                                } else {
                                    mViewPager.setCurrentItem(TAB_EMOTICON);
                                    emitPipeline.setAttribute("show_emoticon_guide", true);
                                }
                                emitPipeline.recycle();
                            }
                        };
                        downArrow = false;
                    } else if (attribute.equals("show_font_guide")) {
                        if (mPipelineGuide == null) return;
                        boolean openGuide = (boolean) mPipelineGuide.getAttribute("sticker_store_guide_open");
                        if (!openGuide) return;
                        boolean showFontGuide = (boolean) mPipelineGuide.getAttribute("show_font_guide");
                        if (!showFontGuide) return;
                        mPipelineGuide.setAttribute("show_font_guide", false);
                        guideText = getString(R.string.sticker_store_guide_font);
                        targetView = (View) mTabLayout.getTabAt(TAB_FONT).getCustomView().getParent();
                        resId = R.drawable.icon_sticker_store_font_guide;
                        // The font step uses a down arrow, and on completion it moves to sound if
                        // that is enabled, otherwise to the emoticon tab.
                        downArrow = true;
                        listener = new PopGuideCallback() {
                            @Override
                            public void onGuideDone(String key) {
                                if (mPipelineGuide == null) return;
                                boolean openGuide = (boolean) mPipelineGuide.getAttribute("sticker_store_guide_open");
                                if (!openGuide) return;
                                DataPipeline emitPipeline = keyboardDataManager.acquire(getClass().getName() + "_emmit", "state_sticker_guide");
                                if (AppConfig.SOUND_ENABLED && Sound.isSupport()) {
                                    mViewPager.setCurrentItem(TAB_SOUND);
                                    emitPipeline.setAttribute("show_sound_guide", true);
                                } else {
                                    mViewPager.setCurrentItem(TAB_EMOTICON);
                                    emitPipeline.setAttribute("show_emoticon_guide", true);
                                }
                                emitPipeline.recycle();
                            }
                        };
                    } else if (attribute.equals("show_sound_guide")) {
                        if (mPipelineGuide == null) return;
                        boolean openGuide = (boolean) mPipelineGuide.getAttribute("sticker_store_guide_open");
                        if (!openGuide) return;
                        boolean showSoundGuide = (boolean) mPipelineGuide.getAttribute("show_sound_guide");
                        if (!showSoundGuide) return;
                        mPipelineGuide.setAttribute("show_sound_guide", false);
                        guideText = getString(R.string.sticker_store_guide_sound);
                        targetView = (View) mTabLayout.getTabAt(TAB_SOUND).getCustomView().getParent();
                        resId = R.drawable.icon_sticker_store_sound_guide;
                        downArrow = true;
                        listener = new PopGuideCallback() {
                            @Override
                            public void onGuideDone(String key) {
                                if (mPipelineGuide == null) return;
                                boolean openGuide = (boolean) mPipelineGuide.getAttribute("sticker_store_guide_open");
                                if (!openGuide) return;
                                DataPipeline emitPipeline = keyboardDataManager.acquire(getClass().getName() + "_emmit", "state_sticker_guide");
                                // Sound is the last optional tab, so its step always hands off to
                                // the emoticon tab.
                                mViewPager.setCurrentItem(TAB_EMOTICON);
                                emitPipeline.setAttribute("show_emoticon_guide", true);
                                emitPipeline.recycle();
                            }
                        };
                    } else if (attribute.equals("show_emoticon_guide")) {
                        if (mPipelineGuide == null) return;
                        boolean openGuide = (boolean) mPipelineGuide.getAttribute("sticker_store_guide_open");
                        if (!openGuide) return;
                        boolean showEmoticonGuide = (boolean) mPipelineGuide.getAttribute("show_emoticon_guide");
                        if (!showEmoticonGuide) return;
                        // Only the first (sticker) and last (emoticon) steps log a guide-shown
                        // event.
                        EventLogger.logEvent(AppContext.getInstance().getContext(), "content_store_guide", "emoticon", "show");
                        mPipelineGuide.setAttribute("show_emoticon_guide", false);
                        guideText = getString(R.string.sticker_store_guide_emoticon);
                        targetView = (View) mTabLayout.getTabAt(TAB_EMOTICON).getCustomView().getParent();
                        // The emoticon step reuses the sticker guide icon.
                        resId = R.drawable.icon_sticker_store_sticker_guide;
                        downArrow = false;
                        listener = new PopGuideCallback() {
                            @Override
                            public void onGuideDone(String key) {
                                if (mPipelineGuide == null) return;
                                // The final step closes the whole guide by clearing the open flag,
                                // so any later onApply returns at the open check; it then sends
                                // the pager back to the first tab.
                                mPipelineGuide.setAttribute("sticker_store_guide_open", false);
                                resetPagerPosition();
                            }
                        };
                    } else {
                        // Attribute names that do not belong to a guide step are ignored.
                        return;
                    }
                    // Reached only after one branch has set the text, anchor, icon, arrow and
                    // completion callback.
                    activity.showPopGuide(targetView, guideText, resId, downArrow, listener);
                }
            });
        }
    }

    /**
     * Serves pages straight from the fragments list, so the list must be filled before the adapter
     * is attached. A page's title is chosen by its fragment type and falls back to the sticker
     * store title.
     */
    private class StickerPagerAdapter extends FragmentStatePagerAdapter {
        public StickerPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Fragment fragment = fragments.get(position);
            // Default title for any fragment type not matched below.
            String title = getString(R.string.title_sticker_store);
            if (fragment instanceof Sticker2StoreAllFragment) {
                title = getString(R.string.title_sticker_store);
            } else if (fragment instanceof CategoryEmojiFragment) {
                title = getString(R.string.title_emoji);
            } else if (fragment instanceof CategoryFontFragment) {
                title = getString(R.string.title_font);
            } else if (fragment instanceof SoundFragment || fragment instanceof CategorySoundFragment) {
                title = getString(R.string.title_sound);
            } else if (fragment instanceof EmoticonFragment) {
                title = getString(R.string.title_emotion);
            }
            return title;
        }
    }

    private Fragment instantiateAllFragment() {
        // The all-stickers page gets its arguments here: a forced-optimized flag, a hidden
        // floating button, and its own page name for logging.
        Fragment fragment = Fragment.instantiate(getContext(), Sticker2StoreAllFragment.class.getName());
        Bundle args = new Bundle();
        args.putBoolean("is_force_optimized", true);
        args.putBoolean("hid_floating_button", true);
        args.putString("page_name", ALL_PAGE_NAME);
        fragment.setArguments(args);
        return fragment;
    }

    private void settingFragment() {
        // Clearing first keeps a second call (after the view is recreated) from appending
        // duplicate pages; the order of the adds below defines the tab indices worked out in the
        // constructor.
        fragments.clear();
        fragments.add(instantiateAllFragment());

        if (AppConfig.EMOJI_ENABLED) {
            fragments.add(CategoryEmojiFragment.newInstance());
        }

        if (AppConfig.FONT_ENABLED && Font.isSupport()) {
            fragments.add(Font.getInstance().getBaseCategoryFragment());
        }

        if (AppConfig.SOUND_ENABLED && Sound.isSupport()) {
            // Kept in a field so onTabSelected can call fetchError on it; the cast expects Sound
            // to return a CategorySoundFragment.
            soundFragment = (CategorySoundFragment) Sound.getInstance().getBaseCategoryFragment();
            fragments.add(soundFragment);
        }


        fragments.add(Fragment.instantiate(getActivity(), EmoticonFragment.class.getName()));
        mTabLayout = (TabLayout) mRootView.findViewById(R.id.fragment_sticker_store_fragment_tab_layout);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.fragment_sticker_store_fragment_container);
        // Keeps up to three pages on each side of the current one alive, so with at most five
        // pages, most or all of them stay created while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);

        mAdapter = new StickerPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The tabs are built from the adapter's count and titles, so the listener and helper calls
        // below act on tabs that exist.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(this);
        TabLayoutHelper.setupTabsWithClick(mTabLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares with currentPosition as last set by onTabSelected; for example, moving
                // from tab 0 to tab 2 reports once and stores 2, and tapping tab 2 again reports
                // nothing.
                if (currentPosition == lastPosition) {
                    return;
                }
                reportClick(getPage());
                lastPosition = currentPosition;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the selected page is told it is showing if it
        // implements Showable.
        if (!hidden && mAdapter != null && mTabLayout != null) {
            try {
                // TabLayout returns -1 when no tab is selected; the list lookup then throws, and
                // that error is caught and printed below.
                int currentItem = mTabLayout.getSelectedTabPosition();
                Fragment fragment = mAdapter.getItem(currentItem);
                if (fragment != null && fragment instanceof Showable) {
                    ((Showable) fragment).onShow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty id list means there is nothing to check.
        String[] requestIds = DeviceUtils.getStickerIds(AppContext.getInstance().getContext());
        if (requestIds == null || requestIds.length <= 0) {
            return;
        }
        for (String requestId : requestIds) {
            // A stored 1 means onSuccessful already recorded this id, so it is skipped; ids never
            // recorded default to 0.
            int isInstalled = PrefsUtils.getInt(AppContext.getInstance().getContext(), requestId, 0);
            if (isInstalled == 1) {
                continue;
            }
            // A load task starts only for installed packages; tasks run on the thread pool so
            // several can run at once, and their results come back through onSuccessful and
            // onFailure.
            if (PackageUtils.isInstalled(AppContext.getInstance().getContext(), requestId)) {
                new StickerGroupTasks.StickerLoadTask(AppContext.getInstance().getContext(),
                        requestId, StickerStoreFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Updated first, because getPage and isShowFabHowToUse below read it.
        currentPosition = tab.getPosition();

        // The first visit to the emoticon tab turns its red dot off and saves that in the flag, so
        // it stays off on later views.
        if (displayReddotEmoticon && "textface".equals(getPage())) {
            displayReddotEmoticon = false;
            FeatureFlags.setFlag("display_reddot_emoticon", displayReddotEmoticon);
            displayRedDot(TAB_EMOTICON, displayReddotEmoticon);
        }

        // Selecting the sound tab calls fetchError on the kept sound page.
        if (soundFragment != null && "sound".equals(getPage())) {
            soundFragment.fetchError();
        }

        // The tab helper is applied again after every selection.
        TabLayoutHelper.setupTabsSimple(mTabLayout);
        if (getActivity() instanceof NavigationActivity) {
            NavigationActivity activityNew = (NavigationActivity) getActivity();
            // Keeps the activity's floating buttons in step with the newly selected tab.
            activityNew.setFabHowToUseVisibility(isShowFabHowToUse());
            activityNew.setFabDownloadVisibility(true);
            activityNew.updateDownloadRetDotVisibility();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onSuccessful(Sticker2.StickerGroup group) {
        // Only apk groups are recorded; the key is the package name and the value 1 is what
        // onResume checks before skipping an id.
        if (DeviceUtils.isApkGroup(group)) {
            PrefsUtils.putInt(AppContext.getInstance().getContext(),
                    DeviceUtils.getPackageName(group), 1);
        }
    }

    @Override
    public void onFailure(Sticker2.StickerGroup group) {

    }

    private void reportClick(String page) {
        // An empty page name (a position that matches no tab) is not reported; otherwise two
        // events are logged, one carrying the page name and one named "sticker_tab_" plus the
        // page.
        if (TextUtils.isEmpty(page)) return;
        EventLogger.logEventWithExtras(getActivity(), "sticker_tab", page,
                "click", null);
        AnalyticsReporter.getInstance().logEventWithFlags("sticker_tab_" + page, null, 2);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the guide and releases the pipeline; nulling it makes pending guide callbacks
        // return, and a new pipeline is acquired only from onViewCreated.
        if (mPipelineGuide != null) {
            mPipelineGuide.setAttribute("sticker_store_guide_open", false);
            mPipelineGuide.recycle();
            mPipelineGuide = null;
        }

        // When the local pref is set, any guide popup the activity is still showing is dismissed.
        boolean showStickerGuide = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), KEY_SHOW_STICKER_GUIDE, false);
        if (showStickerGuide) {
            if (getActivity() instanceof NavigationActivity) {
                ((NavigationActivity) getActivity()).dismissPopGuide();
            }
        }
    }

    /**
     * Maps the current position to the name used in logging, checking the sticker tab first; a
     * position that matches no tab gives "".
     */
    private String getPage() {
        String page = "";
        if (currentPosition == TAB_ALL) {
            page = "sticker";
        } else if (currentPosition == TAB_EMOJI) {
            page = "emoji";
        } else if (currentPosition == TAB_FONT) {
            page = "font";
        } else if (currentPosition == TAB_SOUND) {
            page = "sound";
        } else if (currentPosition == TAB_EMOTICON) {
            page = "textface";
        }
        return page;
    }

    public void resetPagerPosition() {
        // Does nothing until the pager exists and the fragment is attached to an activity.
        if (mViewPager != null && getActivity() != null) {
            mViewPager.setCurrentItem(TAB_ALL);
        }
    }

    public void selectTabAt(final int position) {
        // The change is posted, so it runs after the current message finishes; positions at or
        // beyond the page count are ignored, and the page switches without a scroll animation.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null
                        && fragments != null && !fragments.isEmpty()
                        && position < fragments.size()) {
                    mViewPager.setCurrentItem(position, false);
                    TabLayoutHelper.setupTabsSimple(mTabLayout);
                }
            }
        });
    }

    public void setSource(String source){
        this.source = source;
    }
}
