/*
 * Close button for the suggestion strip. When the input board exists, a click keeps the current
 * suggestion's text through a reset and restore, resets the suggestions once more, resets the
 * input board, and logs the close. When the board is absent, the click does nothing.
 */
package entry.presenter;

import android.view.View;

import board.BoardModule;
import app.board.BoardInputModule;
import app.effect.BannerEventSender;
import app.ime.SuggestionManager;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import keyboard.extras.AnalyticsReporter;

public class SuggestionCloseEntry extends EntryPresenter {

    @Override
    public void bindEntry(EntryModel model) {
        aQuery.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BoardInputModule input = (BoardInputModule) BannerEventSender.getBoard(BoardModule.BOARD_INPUT);
            if (input != null) {
                // The text is captured before the first reset so that restore can hand it back.
                String gifPlaceholder = SuggestionManager.getInstance().getCurrent().getText();
                SuggestionManager.getInstance().resetSuggestions();
                SuggestionManager.getInstance().restore(gifPlaceholder);

                // This second reset runs after restore and before the input board is reset.
                SuggestionManager.getInstance().resetSuggestions();
                input.reset();

                trackClose();
            }
        }
    };

    private void trackClose() {
        String action = "click";
        // Builds suggestion_close_click for AnalyticsReporter, while the EventLogger call passes
        // the parts as separate arguments.
        String eventTag = "suggestion_close".concat("_").concat(action);
        EventLogger.log(AppContext.getInstance().getContext(), "suggestion_close", "click", "click");
        AnalyticsReporter.getInstance().logEvent(eventTag, 2);
    }

}
