/*
 * Handles the flash button in the suggestion strip. When the input board exists, a click clears
 * the suggestions while keeping the current suggestion's text, resets the input board, and logs
 * the click. Whether or not the board exists, it then waits 400 ms, posts ClickFlash, and opens
 * the flash pop with the lighting_suggest source.
 */
package entry.presenter;

import android.view.View;

import board.BoardModule;
import keyboard.extras.FlashPopManager;
import keyboard.extras.GifSearchReporter;
import app.board.BoardInputModule;
import app.effect.BannerEventSender;
import app.ime.SuggestionManager;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.pop.flash.view.PopEvent;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.view.common.ThemeButton;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;

public class FlashSuggestionEntry extends EntryPresenter {

    private ThemeButton button;

    @Override
    public void bindEntry(EntryModel model) {
        button = (ThemeButton) aQuery.find(R.id.entry_image_button).getView();
        aQuery.setOnClickListener(clickListener);
    }

    @Override
    protected void unBind() {

    }

    private void trackFlashClick() {
        EventLogger.log(AppContext.getInstance().getContext(), "suggest_word_flash_pop",
                "click", "click");
        GifSearchReporter.reportSuggestFlashClick();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // getBoard may return null when the input board is absent; a non-null result must be a
            // BoardInputModule for the cast.
            BoardInputModule input = (BoardInputModule) BannerEventSender
                    .getBoard(BoardModule.BOARD_INPUT);
            if (input != null) {
                // The current suggestion's text is read before resetSuggestions and handed to
                // restore, so the reset does not lose it.
                String gifPlaceholder = SuggestionManager.getInstance()
                        .getCurrent().getText();
                SuggestionManager.getInstance().resetSuggestions();
                SuggestionManager.getInstance().restore(gifPlaceholder);

                input.reset();

                trackFlashClick();
            }

            // The delay is posted on the entry view. The ClickFlash event reaches FlashPopEntry,
            // which stamps its debounce time even though this path has no debounce of its own.
            aQuery.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.ClickFlash));
                    FlashPopManager.getInstance().showFlashPop("lighting_suggest");
                }
            }, 400);

        }
    };

}
