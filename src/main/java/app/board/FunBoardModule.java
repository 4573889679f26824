/*
 * Runs the fun panel that holds the emoji, sticker, GIF and similar tabs. onNewIntent or onLaunch
 * stores the launching intent and its source extra, and createView builds a relative layout from
 * an optional top view, a bottom tab bar and the content container. It then switches to the tab
 * the source asks for and logs the tab show. Tab changes from the container come back through
 * onFunTypeChanged, which keeps funType, the top view and FunModeManager in step. onClose resumes
 * the container and queues an emoji-state refresh on the IO worker, and onShow releases the
 * container and cancels that job through refreshJobId.
 */
package app.board;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.EmojiModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunBottomBarView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerLayout;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView.OnFunTypeChangedListener;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunTopView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;

import app.effect.BannerEventSender;
import app.effect.FunPanelViews;
import app.module.Panel;
import app.britenix.BritenixType;
import app.calvelio.BigEmojiStats;
import app.keyboard.emoji.EmojiLoader;
import app.keyboard.emoji.KeyboardSettings;
import app.performance.PerformanceInfo;
import app.process.PackageUtils;
import app.service.ServiceRouter;
import app.service.ServiceType;
import app.theme.ThemeManager;

import keyboard.event.KeyEventHolder;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.FunModeManager;

import popup.FunPopup;
import popup.PopupManager;

import ime.ImeController;

import config.AppConfig;

import session.FunSession;

/**
 * Fun board module panel containing emoji/sticker/gif tabs
 */
public class FunBoardModule extends Panel implements OnFunTypeChangedListener {

    /**
     * Taken from the intent's source extra; switchToTargetTab reads it once and then clears it.
     */
    private String sourceTag;
    private FunContainerView funContainer;
    private Intent launchIntent;
    /**
     * Id of the refresh job submitted in onClose, kept so onShow can cancel it.
     */
    private int refreshJobId;
    private EntryPresenter presenter;
    private BoardBgPresenter bgPresenter;
    /**
     * Starts on the emoji tab; later updated only by onFunTypeChanged and read by reportTabShow
     * and refreshEmojiState.
     */
    private FunModel.FunType funType = FunModel.FunType.FUN_TYPE_EMOJI;
    /**
     * Stays null unless BigEmojiStats is enabled when createView runs, which is why every use
     * checks for null.
     */
    private FunTopView topView;

    private int getEmojiBgColor() {
        return ThemeManager.getInstance().getColor("emojiBottomgBgColor", 0);
    }

    /**
     * Runs on the IO worker submitted by onClose. It reloads the emoji style when the saved style
     * names a package that is not installed, but never for an empty style or the default or system
     * styles (any case). It then posts close-search, top-view (emoji tab only), view-show and
     * theme-recommend events in that order.
     */
    private void refreshEmojiState(Class cls) {
        // Reload the emoji style if its package is not available
        KeyboardSettings settings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        String style = settings.getEmojiStyle();
        style = TextUtils.isEmpty(style) ? "" : style;

        if (!TextUtils.isEmpty(style)
                && !PackageUtils.isPackageInstalled(AppContext.getInstance().getContext(), style)
                && !"default".equalsIgnoreCase(style)
                && !"system".equalsIgnoreCase(style)) {
            settings.reloadEmojiStyle();
            ((EmojiLoader) ServiceRouter.get(ServiceType.SERVICE_EMOJI)).reload(true);
        }

        // Close search if needed
        if (ImeController.getInstance().isSearchOpen()) {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_CLOSE_SEARCH));
        }

        // Notify emoji view state change
        if (FunModel.FunType.FUN_TYPE_EMOJI == funType) {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_EMOJI_TOP_VIEW_SHOW));
        }
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_EMOJI_VIEW_SHOW));
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_REFRESH_EMOJI_THEME_RECOMMEND));
    }

    private void reportTabShow() {
        // With no current type nothing is logged at all.
        if (funType == null) {
            return;
        }

        EventLogger.EventParams params = EventLogger.newParams();

        // Each listed tab logs its own event, then one shared entry event tagged with the tab.
        // Emoticon is reported as coolfont. Unlisted types such as britenix send the entry event
        // without a tab param.
        switch (funType) {
            case FUN_TYPE_EMOJI:
                params.put("tab", "emoji");
                AnalyticsReporter.getInstance().logEvent("kb_emoji_tab_show", 2);
                break;
            case FUN_TYPE_STICKER:
                params.put("tab", "sticker");
                AnalyticsReporter.getInstance().logEvent("kb_sticker_tab_show", 2);
                break;
            case FUN_TYPE_GIF:
                params.put("tab", "gif");
                AnalyticsReporter.getInstance().logEvent("kb_gif_tab_show", 2);
                break;
            case FUN_TYPE_EMOTICON:
                params.put("tab", "coolfont");
                AnalyticsReporter.getInstance().logEvent("kb_coolfont_tab_show", 2);
                break;
        }

        EventLogger.reportEvent(AppContext.getInstance().getContext(), "kb_emoji_entry_tab", "show", "show", params);
    }

    /** The kaomoji tab, or the text art or quote tab when the intent names that kind. */
    private void showBritenixTab() {
        // The intent's type extra picks the tab, and a missing extra counts as plain britenix.
        // TEXT_ART opens the text art tab, QUOTE opens the quote tab, and any other value opens
        // the britenix tab.
        int kind = launchIntent.getIntExtra(BritenixModel.EXTRA_BRITENIX_TYPE, BritenixType.BRITENIX.getValue());
        FunModel.FunType tab = kind == BritenixType.TEXT_ART.getValue() ? FunModel.FunType.FUN_TYPE_TEXT_ART
                : kind == BritenixType.QUOTE.getValue() ? FunModel.FunType.FUN_TYPE_QUOTE : FunModel.FunType.FUN_TYPE_BRITENIX;
        // The container receives the intent before switching, so the new tab can read its extras.
        funContainer.setIntent(launchIntent);
        funContainer.switchTab(tab, false);
        // Posts the chosen tab as a FUN_BOTTOM_CHECK_SELECT event, so bus subscribers learn which
        // tab is now selected.
        EventBus.getDefault().post(
                new KeyEventHolder(KeyEventHolder.EventType.FUN_BOTTOM_CHECK_SELECT, tab));
    }

    private void showStickerTab() {
        funContainer.setIntent(launchIntent);
        funContainer.switchTab(FunModel.FunType.FUN_TYPE_STICKER, false);
        EventBus.getDefault().post(
                new KeyEventHolder(KeyEventHolder.EventType.FUN_BOTTOM_CHECK_SELECT, FunModel.FunType.FUN_TYPE_STICKER));
    }

    /**
     * Called from createView and onLaunch after launchIntent and sourceTag are set.
     */
    private void switchToTargetTab() {
        if (AppConfig.DEBUG) {
            Log.i("BoardEmojiModule", "switchToTargetTabView: source = " + sourceTag);
        }

        if (TextUtils.isEmpty(sourceTag)) {
            return;
        }

        // Only the britenix and sticker sources switch tabs. Any other value goes straight to the
        // cleanup below.
        switch (sourceTag) {
            case "keyboard_toolbar_kaoMji":
                showBritenixTab();
                break;
            case "toolbar_sticker":
                showStickerTab();
                break;
        }

        // Clear source tag after use
        if (null != launchIntent) {
            launchIntent.removeExtra("source");
            sourceTag = null;
        }
    }

    @Override
    public void onFunTypeChanged(FunModel.FunType oldType, FunModel.FunType newType) {
        funType = newType;

        if (topView != null) {
            topView.updateVisibility(funType);
        }

        FunModeManager.getInstance().setFunType(funType);
        reportTabShow();
    }

    @Override
    public boolean isAvailable() {
        // False before createView and whenever the container is not shown on screen.
        return funContainer != null && funContainer.isShown();
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.SINGLEINSTANCE;
    }

    @Override
    public void onNewIntent(Intent intent) {
        PerformanceInfo.getInstance().markEmojiStart();
        FunSession.begin();

        launchIntent = intent;
        if (intent != null) {
            sourceTag = intent.getStringExtra("source");
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = BannerEventSender.getContext();

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout containerLayout = new FunContainerLayout(context);
        containerLayout.setLayoutParams(containerParams);

        // Create top view if enabled
        if (BigEmojiStats.isEnabled()) {
            BigEmojiStats.logShow();

            View inflatedView = View.inflate(context, R.layout.keyboard_fun_top_view, null);
            topView = (FunTopView) inflatedView;

            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            topParams.addRule(10, -1);
            topView.setLayoutParams(topParams);
            topView.setId(R.id.fun_top_view);

            containerLayout.addView(topView);
        }

        // Create bottom navigation view
        FunBottomBarView bottomView = new FunBottomBarView(parent.getContext());
        bottomView.setId(R.id.bottom_view);

        // Full width; the height comes from the keyboard_fun_container_bottom_height dimension.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-1,
                parent.getResources().getDimensionPixelOffset(R.dimen.keyboard_fun_container_bottom_height));
        bottomParams.addRule(12, -1);
        bottomView.setLayoutParams(bottomParams);
        bottomView.setTabs(FunPanelViews.buildFunModels(context));
        bottomView.setBackgroundColor(getEmojiBgColor());

        containerLayout.addView(bottomView);

        // Create content container
        funContainer = new FunContainerView(parent.getContext());
        funContainer.setVisibility(View.VISIBLE);
        funContainer.setId(R.id.container_view);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // These two rules place the content relative to the bottom bar and the top view by their
        // ids, so both ids must be set before the container is laid out.
        contentParams.addRule(2, R.id.bottom_view);
        contentParams.addRule(3, R.id.fun_top_view);
        funContainer.setLayoutParams(contentParams);
        funContainer.setOnFunTypeChangedListener(this);

        containerLayout.addView(funContainer);
        // setup runs after the container is added and receives the stored intent, which may be
        // null if no intent arrived.
        funContainer.setup(launchIntent);

        bgPresenter = new BoardBgPresenter();
        presenter = new EntryPresenter(containerLayout);
        presenter.add(bgPresenter).bind(null);

        // The tab switch comes after setup so the container already exists; the show report
        // follows so it logs the tab that was switched to.
        switchToTargetTab();
        reportTabShow();

        return containerLayout;
    }

    @Override
    public void onShow() {
        // The teardown counterpart of onClose: it releases the container, unbinds the presenter,
        // cancels the emoji pop and cancels the pending refresh job.
        if (funContainer != null) {
            funContainer.release();
        }

        presenter.unbind();
        EmojiModel.cancelEmojiPop();
        WorkMan.getInstance().cancel(refreshJobId);
    }

    @Override
    public void onLaunch(Intent intent) {
        // Same intent handling as onNewIntent, but this one also switches tab and reports right
        // away, since the views may already exist.
        super.onLaunch(intent);

        launchIntent = intent;
        if (intent != null) {
            sourceTag = intent.getStringExtra("source");
        }

        switchToTargetTab();
        reportTabShow();
    }

    @Override
    public void onHide() {
        if (funContainer != null) {
            funContainer.pause();
        }

        // Only a FunPopup is dismissed; other popups are left showing.
        if (PopupManager.getInstance().isShowing(FunPopup.class)) {
            PopupManager.getInstance().dismiss();
        }

        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_EMOJI_VIEW_HIDE));
    }

    @Override
    public void onClose() {
        // Uses bgPresenter without a null check, so createView must have run first.
        bgPresenter.switchToBlur();

        if (funContainer != null) {
            funContainer.resume();

            // The emoji pop is shown again only when the emoji tab is current.
            if (funContainer.getCurrentFunType() == FunModel.FunType.FUN_TYPE_EMOJI) {
                EmojiModel.showPop();
            }
        }

        // Refresh emoji state on the IO worker
        refreshJobId = WorkMan.getInstance().obtain(Void.class).submit(
                WorkMode.IO(),
                cls -> refreshEmojiState(cls));

        if (topView != null) {
            topView.refreshSubView();
        }
    }
}
