/*
 * Panel for the layout-size board. It inflates a themed header with back button, title and divider
 * over a pop container, then starts a tab animation in that container. onNewIntent acquires a
 * KeyboardSize data pipeline; onClose reads it to refresh the background height, and onShow
 * recycles it. Back, from the button or the system, stops the animation and closes the module.
 * isAvailable reports visible, which is set in onClose and cleared in onHide.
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

import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.menu.view.pop.PopViewGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.menu.theme.LayoutTabAnimator;

import app.menu.tab.TabAnimator;

import app.effect.BannerEventSender;

import app.module.Panel;

import board.BoardModule;

import app.keyboard.emoji.KeyboardDataManager;

import app.service.ServiceRouter;
import app.service.ServiceType;

import app.theme.ThemeManager;

/**
 * 布局："布局大小"面板
 */

public class BoardLayoutModule extends Panel {

    private PopViewGroup popContainer;

    /**
     * Started in createView with the container and title, and stopped in closeLayoutBoard.
     */
    protected TabAnimator popHelper = new LayoutTabAnimator();

    private View mainView;
    private AppCompatTextView titleView;
    private BoardBgPresenter bgPresenter;

    private EntryPresenter basePresenter;

    private boolean visible;

    /**
     * Acquired on each intent. onClose dereferences it, so onNewIntent must have run before
     * onClose.
     */
    private DataPipeline sizeData;

    private void closeLayoutBoard() {
        // Stops the tab animation first, when both the animator and the container exist, then
        // closes the module.
        if (popHelper != null && popContainer != null) {
            popHelper.stop(popContainer);
        }
        BannerEventSender.closeModule(BoardModule.BOARD_LAYOUT);
    }

    private void initViews() {
        View menuView = mainView.findViewById(R.id.main_menu);
        String theme = ThemeManager.getInstance().getCurrentTheme() != null ?
                ThemeManager.getInstance().getCurrentTheme().getTitle() : null;
        // Three theme titles get a fixed mask color; any other theme uses its colorMenuBgMask,
        // with a fallback when the theme has none.
        int alpha = ("Concise".equals(theme) || "Dolomite".equals(theme) || "Wind".equals(theme)) ?
                0x33FFFFFF : ThemeManager.getInstance().getColor("colorMenuBgMask", 0x33000000);
        menuView.setBackgroundColor(alpha);
        // Defaults to 0 when the theme lacks colorSuggested; it tints the back button and the
        // title.
        int textColor = ThemeManager.getInstance().getColor("colorSuggested", 0);

        popContainer = mainView.findViewById(R.id.pop_container);

        AppCompatImageView backBtn = mainView.findViewById(R.id.back_btn);
        backBtn.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLayoutBoard();
            }
        });

        View divider = mainView.findViewById(R.id.divider);
        // Keeps the text color's RGB and sets the alpha byte to 0x33; for example, 0xFF123456
        // becomes 0x33123456.
        divider.setBackgroundColor(textColor & 0xFFFFFF | 0x33000000);
        titleView = mainView.findViewById(R.id.title);
        titleView.setTextColor(textColor);
    }

    @Override
    public boolean isAvailable() {
        return visible;
    }

    @Override
    public boolean onBackPressed() {
        closeLayoutBoard();
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sizeData = ((KeyboardDataManager) ServiceRouter.get(ServiceType.SERVICE_STATE))
                .acquire("BoardLayoutModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = BannerEventSender.getContext();
        // Sets the app theme on the shared context before inflating, so the layout's theme
        // attributes resolve against it.
        context.setTheme(R.style.AppTheme);
        RelativeLayout rootLayout = new RelativeLayout(context);
        // With rootLayout as root, the layout is attached to it and the returned mainView is
        // rootLayout itself.
        mainView = LayoutInflater.from(context).inflate(
                R.layout.board_layout_module, rootLayout
        );
        initViews();

        bgPresenter = new BoardBgPresenter();
        basePresenter = new EntryPresenter(rootLayout);
        basePresenter.add(bgPresenter).bind(null);
        String layout = context.getResources().getString(R.string.layout);
        titleView.setText(layout);
        popHelper.start(context, popContainer, R.id.tab_animation_container, layout);
        return rootLayout;
    }

    @Override
    public void onShow() {
        if (basePresenter != null) basePresenter.unbind();
        // Recycles the pipeline only when it still has a name, then drops it; the next onNewIntent
        // acquires a fresh one.
        if (sizeData != null && !TextUtils.isEmpty(sizeData.getName())) {
            sizeData.recycle();
            sizeData = null;
        }
    }

    @Override
    public void onHide() {
        super.onHide();

        visible = false;
    }

    @Override
    public void onClose() {
        visible = true;
        // A set reset_size_pipeline attribute makes the background refresh its height once, and
        // the flag is then cleared so later closes skip it. The switch to blur happens either way.
        if (sizeData.getAttribute("reset_size_pipeline") != null) {
            bgPresenter.refreshBgHeight();
            sizeData.setAttribute("reset_size_pipeline", null);
        }
        bgPresenter.switchToBlur();
    }
}
