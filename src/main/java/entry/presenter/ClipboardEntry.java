/*
 * Wires the clipboard toolbar button. bindEntry tints its icon with the theme's colorSuggested
 * color and attaches a click handler. Unless popups are suppressed, the handler records the paste
 * action, closes any flash-pop panel, shows the clipboard board, and logs the click to both
 * EventLogger and AnalyticsReporter.
 */
package entry.presenter;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.track.ThemeTracker;
import app.track.ToolbarAction;
import app.effect.BannerEventSender;
import app.theme.ThemeManager;
import board.BoardModule;
import keyboard.extras.FlashPopManager;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.PopupState;
import keyboard.host.EditorExtras;

public class ClipboardEntry extends EntryPresenter {

    @Override
    public void bindEntry(EntryModel model) {
        // Color 0 is the fallback when the theme has no colorSuggested; the cast requires entryIV
        // to be an AppCompatImageView.
        ImageViewCompat.setImageTintList((AppCompatImageView) aQuery.find(R.id.entryIV).getView(),
                ColorStateList.valueOf(ThemeManager.getInstance().getColor("colorSuggested", 0)));
        aQuery.setOnClickListener(v -> onPasteClick(v));
    }

    private static void onPasteClick(View v) {
        // The click is ignored only when popups are suppressed and the keyboard is neither in the
        // candidate state nor in the tryout editor; either exception lets it through.
        if (PopupState.shouldSuppressPopup() && !PopupState.isCandidateState() && !EditorExtras.INSTANCE.isTryoutEditor())
            return;
        ThemeTracker.INSTANCE.trackToolbarClick(ToolbarAction.PASTE);
        FlashPopManager.getInstance().dismissPanelIfShowing();
        BannerEventSender.showBoard(BoardModule.BOARD_CLIPBOARD);
        EventLogger.logWithExtra(AppContext.getInstance().getContext(), "toolbar", "clipboard",
                "click", null);
        AnalyticsReporter.getInstance().logEvent("toolbar_clipboard", 2);
    }
}
