/*
 * Popup panel for the theme board. It builds a themed header with back and manage buttons over a
 * pop container, and starts a tab animation shortly after the view is created. The launching
 * intent's layout extra becomes the animator's entrance name and decides how manage clicks are
 * logged. Manage hides the input window, closes the board and opens the downloads screen, wrapped
 * in the navigation activity when its gate is enabled. It also acquires a KeyboardSize pipeline
 * per intent, refreshes the background on close when flagged, and recycles the pipeline on show.
 */
package app.board;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationGate;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.menu.view.pop.PopViewGroup;
import com.bralerix.ui.MyDownloadsActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.effect.BannerEventSender;

import app.module.PopupPanel;

import board.BoardModule;

import app.keyboard.emoji.KeyboardDataManager;

import app.menu.theme.ThemeTabAnimator;

import app.service.ServiceRouter;

import app.service.ServiceType;

import app.theme.ThemeManager;

import keyboard.extras.AnalyticsReporter;

public class BoardThemeModule extends PopupPanel {

    private PopViewGroup popContainer;
    /**
     * Its entrance comes from the intent's layout extra; it is started in animateTab and stopped
     * in onHide.
     */
    private ThemeTabAnimator popHelper = new ThemeTabAnimator();

    /**
     * Value of the layout extra; "toolbar" changes the names used when logging manage clicks.
     */
    private String layoutName;

    private View mainView;
    private AppCompatTextView titleView;
    private BoardBgPresenter bgPresenter;

    private EntryPresenter basePresenter;
    private DataPipeline sizeData;

    /**
     * Set in onClose and cleared in onHide. Both isAvailable and the delayed animateTab check it.
     */
    private boolean visible;

    private void closeBoard() {
        BannerEventSender.closeModule(BoardModule.BOARD_THEME);
    }

    private void initViews() {
        View menuView = mainView.findViewById(R.id.main_menu);
        String theme = ThemeManager.getInstance().getCurrentTheme() != null ?
                ThemeManager.getInstance().getCurrentTheme().getTitle() : null;
        // Three theme titles get a fixed mask color; other themes use colorMenuBgMask or its
        // fallback.
        int alpha = ("Concise".equals(theme) || "Dolomite".equals(theme) || "Wind".equals(theme)) ?
                0x33FFFFFF : ThemeManager.getInstance().getColor("colorMenuBgMask", 0x33000000);
        menuView.setBackgroundColor(alpha);
        int textColor = ThemeManager.getInstance().getColor("colorSuggested", 0);

        popContainer = mainView.findViewById(R.id.pop_container);

        AppCompatImageView themeBtn = mainView.findViewById(R.id.theme_btn);
        AppCompatImageView backBtn = mainView.findViewById(R.id.back_btn);
        themeBtn.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
        backBtn.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
        backBtn.setOnClickListener(v -> onBackClick(v));
        themeBtn.setOnClickListener(v -> onManageClick(v));
        View divider = mainView.findViewById(R.id.divider);
        // Keeps the RGB of the text color with alpha 0x33; for example, 0xFF123456 becomes
        // 0x33123456.
        divider.setBackgroundColor(textColor & 0xFFFFFF | 0x33000000);
        titleView = mainView.findViewById(R.id.title);
        titleView.setTextColor(textColor);
    }

    @Override
    public boolean isAvailable() {
        return visible;
    }

    private void onBackClick(View v) {
        closeBoard();
    }

    private void onManageClick(View v) {
        // The input window is hidden and the board closed before the activity starts.
        LatinIME.getInstance().hideWindow();
        BannerEventSender.closeModule(BoardModule.BOARD_THEME);
        Context context = v.getContext();

        Intent targetIntent = MyDownloadsActivity.newIntent(context);
        // NEW_TASK lets the start work from a context that is not an activity. CLEAR_TOP clears
        // any activities above an existing downloads screen in the task.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent = NavigationActivity.newIntent(
                context.getApplicationContext(),
                targetIntent);
        // With the gate off, the downloads intent is started directly and the wrapping navigation
        // intent is dropped.
        intent = NavigationGate.isEnabled() ? intent : targetIntent;

        context.startActivity(intent);
        String position = "keyboard_theme_manage";
        String action = "click";
        // Coming from the toolbar, the click logs as toolbar/theme_manage and the analytics name
        // is toolbar_theme_manage; otherwise it is keyboard_theme_manage_click.
        if ("toolbar".equals(layoutName)) {
            position = "toolbar";
            action = "theme_manage";
        }
        EventLogger.logClickEvent(context, position, action, "click");
        AnalyticsReporter.getInstance().logEvent(position + "_" + action, 2);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the extra here as well as in onLaunch, so either entry path sets the entrance.
        readLayoutArg(intent);
        sizeData = ((KeyboardDataManager) ServiceRouter.get(ServiceType.SERVICE_STATE))
                .acquire("BoardThemeModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = BannerEventSender.getContext();
        // Sets the app theme on the shared context so the inflated layout resolves its theme
        // attributes.
        context.setTheme(R.style.AppTheme);
        RelativeLayout rootLayout = new RelativeLayout(context);
        mainView = LayoutInflater.from(context).inflate(
                R.layout.board_theme_module, rootLayout
        );
        initViews();

        bgPresenter = new BoardBgPresenter();
        basePresenter = new EntryPresenter(rootLayout);
        basePresenter.add(bgPresenter).bind(null);
        String theme = context.getResources().getString(R.string.edit_tool_bar_keyboard);
        titleView.setText(theme);
        // The tab animation starts 100 ms later. By then animateTab skips it if the board is not
        // available or the container was not found.
        mainView.postDelayed(() -> animateTab(context, theme), 100);
        return rootLayout;
    }

    private void animateTab(Context context, String theme) {
        if (!isAvailable() || popContainer == null) return;

        popHelper.start(context, popContainer, R.id.tab_animation_container, theme);
    }

    @Override
    public void onShow() {
        if (basePresenter != null) basePresenter.unbind();
        if (sizeData != null && !TextUtils.isEmpty(sizeData.getName())) {
            sizeData.recycle();
            sizeData = null;
        }
    }

    @Override
    public void onHide() {
        super.onHide();

        // Stops a running animation when both the animator and the container exist. Clearing
        // visible afterwards also makes a still-pending animateTab return early.
        if (popHelper != null && popContainer != null) {
            popHelper.stop(popContainer);
        }
        visible = false;
    }

    @Override
    public void onClose() {
        super.onClose();

        visible = true;
        // The reset flag triggers one background-height refresh and is then cleared; the
        // background switches to blur either way.
        if (sizeData.getAttribute("reset_size_pipeline") != null) {
            bgPresenter.refreshBgHeight();
            sizeData.setAttribute("reset_size_pipeline", null);
        }
        bgPresenter.switchToBlur();
    }

    @Override
    public void onLaunch(Intent intent) {
        super.onLaunch(intent);
        readLayoutArg(intent);
    }

    private void readLayoutArg(Intent intent) {
        // A null intent leaves the previous layout name and the animator's entrance unchanged.
        if (intent != null) {
            layoutName = intent.getStringExtra("layout");
            popHelper.setEntrance(layoutName);
        }
    }
}
