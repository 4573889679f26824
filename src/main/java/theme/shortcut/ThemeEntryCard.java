/*
 * Drives the theme shortcut in the keyboard toolbar. bindEntry caches the entry's icon view and
 * drawable, wires the click handler, creates a ThemeIconAnimator and subscribes to EventBus;
 * unBind unsubscribes and stops the animation. Keyboard events delivered on the main thread either
 * start or cancel the ripple highlight, and the animating flag mirrors that so a click can report
 * it. A click hides the keyboard window and opens the main activity's theme menu.
 */
package theme.shortcut;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.app.main.MainActivity;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.ui.themedetailpop.ThemeDetailPopHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.analytics.ActionLogger;
import app.effect.BannerEventSender;
import ime.ImeController;
import app.track.ThemeTracker;
import app.track.ToolbarAction;
import board.BoardModule;
import entry.presenter.EntryPresenter;
import keyboard.event.KeyEventHolder;
import keyboard.extras.FlashPopManager;
import keyboard.extras.PopupState;
import keyboard.host.EditorExtras;
import keyboard.host.KeyboardHostEntryManage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the theme entry in the keyboard toolbar.
 */
public class ThemeEntryCard extends EntryPresenter {
    /**
     * Static, so every instance shares it: it holds the drawable from the most recent bindEntry
     * and is copied into the ripple popup.
     */
    private static Drawable entryIcon;
    private ImageView entryImage;
    private ThemeIconAnimator animator;
    private boolean animating;

    private void openThemeMenu() {
        FlashPopManager.getInstance().dismissPanelIfShowing();
        LatinIME.getInstance().hideWindow();
        BannerEventSender.closeModule(BoardModule.BOARD_MENU);
        Intent intent = MainActivity.newIntent(AppContext.getInstance().getContext(), 1);
        KeyboardHostEntryManage.INSTANCE
                .launchWithOpenType(intent, "keyboard_theme_toolbar", "menu_keyboard", false);
    }

    @Override
    public void bindEntry(EntryModel model) {
        EventBus.getDefault().register(this);
        entryImage = aQuery.find(R.id.entry_image_button).asImageView();
        entryIcon = entryImage.getDrawable();
        aQuery.rootView().setOnClickListener(new EntryClickListener());
        // Must follow the entryImage assignment, because the animator reads getEntryImage() once
        // in its constructor; a null anchor would leave show and cancel doing nothing.
        animator = new ThemeIconAnimator(this);
    }

    class EntryClickListener implements View.OnClickListener {
        private EntryClickListener() {}

        @Override
        public void onClick(View view) {
            // Ignores the tap while popups are suppressed outside the candidate state, unless the
            // editor is the tryout editor; in that case nothing is logged or opened.
            if (PopupState.shouldSuppressPopup() && !PopupState.isCandidateState()) {
                if (!EditorExtras.INSTANCE.isTryoutEditor()) {
                    return;
                }
            }

            ThemeTracker.INSTANCE.trackToolbarClick(ToolbarAction.KB_THEME);
            ImeController.getInstance().recordEntryClick(3);
            // Records whether the ripple highlight was active at the tap; the ripple popup reuses
            // this same listener.
            ThemeShortcutLogger.logShortcut(animating);

            ActionLogger.logThemeClick();
            openThemeMenu();
        }
    }

    public EntryClickListener createClickListener() {
        return new EntryClickListener();
    }

    public Drawable getEntryIcon() {
        return entryIcon;
    }

    public ImageView getEntryImage() {
        return entryImage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder event) {
        switch (event.type) {
            case KEYBOARD_WINDOW_HIDE:
                // No break here: a window hide also falls into the cases below and cancels the
                // highlight.
                ThemeDetailPopHelper.onKeyboardHidden((Application) entryImage.getContext().getApplicationContext());
            case FUN_EMOJI_VIEW_SHOW: // fall through
            case FUN_THEME_GUIDE_SHOW:
            case FUN_WORD_VIEW_SHOW:
            case FUNCTION_SWITCH_SEARCH:
            case FUNCTION_CLEAN_NOTICE:
            case FUNCTION_HIDE_MORE_SUGGESTION:
            case KILL_POPUP_ANIM:
                animator.cancel();
                animating = false;
                break;
            case SHOW_CIRCLE:
                // The highlight starts, and the animating flag is set, only while the icon is on
                // screen.
                if (entryImage.isShown()) {
                    animator.show();
                    ThemeShortcutLogger.logSpecialShow();
                    animating = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void unBind() {
        super.unBind();
        EventBus.getDefault().unregister(this);
        // Also removes any highlight still waiting out its 300 ms delay.
        animator.cancel();
        animating = false;
    }
}
