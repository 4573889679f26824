package app.keyboard.presenter;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

import app.board.BoardInputModule;
import app.keyboard.emoji.KeyboardSettings;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The side bar of one-hand mode. A tap moves the keyboard over to the bar's side; a long press
 * leaves one-hand mode.
 */
public class OneHandBarPresenter extends BasePresenter {

    @Override
    protected void bind(Object host) {
        BoardInputModule input = (BoardInputModule) host;
        view.setOnClickListener(v -> {
            // The left bar shows while the keyboard sits right (option 2), so a tap on it moves
            // the keyboard left (option 1), and the other way round.
            if (v.getId() == R.id.one_hand_left) {
                KeyboardSettings.setOneHandOptionFirst();
            } else {
                KeyboardSettings.setOneHandOptionSecond();
            }
            input.showKeyboard();
        });
        view.setOnLongClickListener(v -> {
            KeyboardSettings.setOneHandEnabled(false);
            input.exitOneHand();
            return true;
        });
    }

    @Override
    protected void unBind() {
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
    }
}
