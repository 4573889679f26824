/*
 * Opens the cool-font board from the toolbar. The click passes the same popup-suppression guard as
 * the clipboard entry, then tracks the click, closes any flash-pop panel, and removes the
 * cool-font banner extra before the board is shown.
 */
package entry.presenter;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.track.ThemeTracker;
import app.track.ToolbarAction;
import app.effect.BannerEventSender;
import board.BoardModule;
import keyboard.extras.FlashPopManager;
import keyboard.extras.PopupState;
import keyboard.host.EditorExtras;

/**
 * 炫彩字体
 */
public final class CoolFontEntry extends EntryPresenter {
    @Override
    public void bindEntry(EntryModel entryModel) {
        aQuery.setOnClickListener(view -> onCoolFontClick(view));
    }

    private static final void onCoolFontClick(View v) {
        if (PopupState.shouldSuppressPopup() && !PopupState.isCandidateState() && !EditorExtras.INSTANCE.isTryoutEditor())
            return;
        ThemeTracker.INSTANCE.trackToolbarClick(ToolbarAction.COOL_FONT);
        FlashPopManager.getInstance().dismissPanelIfShowing();
        // The banner extra is cleared before showBoard runs, so the board is shown with that extra
        // already gone.
        BannerEventSender.removeExtra(BoardModule.EXTRA_COOL_FONT_BANNER);
        BannerEventSender.showBoard(BoardModule.BOARD_COOLFONT);
    }
}
