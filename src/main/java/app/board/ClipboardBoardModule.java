/*
 * Runs the clipboard board panel. onNewIntent takes the keyboard-size pipeline from the state
 * service, and createView inflates the clipboard layout, applies theme colors and binds a
 * background presenter. It also attaches the pop animator to the pop container. onClose marks the
 * board shown, reapplies any pending height reset and switches the background to blur. onShow
 * unbinds the presenter and recycles the size pipeline, and onHide detaches the animator and
 * clears the shown flag. onClose reads keyboardSizeModel and bgPresenter without null checks, so
 * it relies on onNewIntent and createView having run first.
 */
package app.board;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.menu.view.pop.PopViewGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.effect.BannerEventSender;
import app.keyboard.emoji.KeyboardDataManager;
import app.menu.PopAnimator;
import app.menu.theme.ThemePopAnimator;
import app.module.PopupPanel;
import app.service.ServiceRouter;
import app.service.ServiceType;
import app.theme.ThemeManager;

import board.BoardModule;

/**
 * Clipboard board module panel
 */
public class ClipboardBoardModule extends PopupPanel {

    private EntryPresenter basePresenter;
    /**
     * Pipeline acquired in onNewIntent and read by onClose for the reset_size_pipeline attribute;
     * onShow recycles it and sets it to null.
     */
    private DataPipeline keyboardSizeModel;
    private BoardBgPresenter bgPresenter;
    private PopViewGroup popContainer;
    private View contentView;
    private AppCompatTextView titleView;
    /**
     * Read by isAvailable; set true in onClose and false in onHide.
     */
    private boolean boardShown;

    /**
     * Attached to popContainer in createView and detached in onHide.
     */
    protected PopAnimator popAnimator = new ThemePopAnimator();

    /**
     * Asks BannerEventSender to toggle the clipboard board, which is all the back button does.
     */
    private void openClipboard() {
        BannerEventSender.toggleBoard(BoardModule.BOARD_CLIPBOARD);
    }

    /**
     * Must run after contentView is inflated, because every lookup here goes through it; it also
     * sets popContainer and titleView, which createView uses next.
     */
    private void setupViews() {
        View root = contentView.findViewById(R.id.main_menu);

        String font = null;
        if (ThemeManager.getInstance().getCurrentTheme() != null) {
            font = ThemeManager.getInstance().getCurrentTheme().getName();
        }

        // Themes named Concise, Dolomite or Wind get a fixed translucent white mask; any other
        // theme, or no current theme (name stays null), uses the theme's colorMenuBgMask with a
        // translucent black fallback.
        int maskColor = !"Concise".equals(font) && !"Dolomite".equals(font) && !"Wind".equals(font)
                ? ThemeManager.getInstance().getColor("colorMenuBgMask", 0x33000000)
                : 0x33ffffff;
        root.setBackgroundColor(maskColor);

        int themeAccent = ThemeManager.getInstance().getColor("colorSuggested", 0);

        popContainer = (PopViewGroup) contentView.findViewById(R.id.pop_container);

        ImageView backBtn = contentView.findViewById(R.id.back_btn);
        backBtn.setColorFilter(themeAccent, PorterDuff.Mode.MULTIPLY);
        backBtn.setOnClickListener(this::onBackClicked);

        // Keeps the accent's RGB bits and forces alpha to 0x33, so an accent of 0xFF2196F3 gives a
        // divider of 0x332196F3.
        contentView.findViewById(R.id.divider).setBackgroundColor((themeAccent & 0xffffff) | 0x33000000);

        titleView = contentView.findViewById(androidx.media.R.id.title);
        titleView.setTextColor(themeAccent);
    }

    private void onBackClicked(View view) {
        openClipboard();
    }

    @Override
    public boolean isAvailable() {
        // True only between onClose and the next onHide.
        return boardShown;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        keyboardSizeModel = ((KeyboardDataManager) ServiceRouter.get(ServiceType.SERVICE_STATE))
                .acquire("BoardLayoutModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = BannerEventSender.getContext();
        context.setTheme(R.style.AppTheme);

        RelativeLayout containerView = new RelativeLayout(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with containerView as root attaches the layout to it, so contentView is that
        // container, and setupViews can find every child through it.
        contentView = inflater.inflate(R.layout.board_clipboard_module, containerView);

        setupViews();

        bgPresenter = new BoardBgPresenter();
        basePresenter = new EntryPresenter(containerView);
        // The presenter wraps the outer container, so the background presenter works on the whole
        // panel; onShow unbinds it.
        basePresenter.add(bgPresenter).bind(null);

        String title = context.getResources().getString(R.string.clip_board);
        titleView.setText(title);

        // The same title string shown in titleView is handed to the animator together with the tab
        // animation container id.
        popAnimator.attach(context, popContainer, R.id.tab_animation_container, title);

        return containerView;
    }

    @Override
    public void onShow() {
        if (basePresenter != null) {
            basePresenter.unbind();
        }

        // Only a pipeline with a non-empty name is recycled and dropped; an unnamed one is kept.
        if (keyboardSizeModel != null && !TextUtils.isEmpty(keyboardSizeModel.getName())) {
            keyboardSizeModel.recycle();
            keyboardSizeModel = null;
        }
    }

    @Override
    public void onHide() {
        super.onHide();

        if (popAnimator != null && popContainer != null) {
            popAnimator.detach(popContainer);
        }

        boardShown = false;
    }

    @Override
    public void onClose() {
        super.onClose();

        boardShown = true;

        // A non-null reset_size_pipeline attribute means the height must be recomputed. It is
        // cleared right after, so the refresh runs once per request.
        Object resetSize = keyboardSizeModel.getAttribute("reset_size_pipeline");
        if (resetSize != null) {
            bgPresenter.refreshBgHeight();
            keyboardSizeModel.setAttribute("reset_size_pipeline", null);
        }

        bgPresenter.switchToBlur();
    }
}
