package input;

import com.bralerix.inputmethod.keyboard.KeyboardLayoutSet;

/**
 * The switching state of the keyboard's layouts: letters, shifted letters (for one letter, or
 * locked by a second shift press), symbols and more symbols, numbers and emoji. Each input code
 * moves the state and the listener switches the layout.
 */
public class KaomojiPanel {

    /** Switches the keyboard view to a layout. */
    public interface Listener {
        void switchToSpaceKeyboard();

        void switchToSymbolKeyboard();

        void switchToNumberKeyboard();

        void switchToLanguageKeyboard();

        void switchToShiftKeyboard();

        void switchToEmojiKeyboard();

        void switchToActionKeyboard();

        void openEmojiBoard();

        void onPanelClose();

        void switchToMoreKeyboard();
    }

    private static final int LETTERS = 0;
    private static final int SHIFTED = 1;
    private static final int SHIFT_LOCKED = 2;
    private static final int SYMBOLS = 3;
    private static final int MORE_SYMBOLS = 4;
    private static final int NUMBERS = 5;
    private static final int EMOJI = 6;

    private final Listener listener;
    private int state = LETTERS;

    public KaomojiPanel(Listener listener) {
        this.listener = listener;
    }

    /** A new keyboard starts on numbers for a number field, on letters otherwise. */
    public void onLoadKeyboard(boolean numberField) {
        if (numberField) {
            state = NUMBERS;
            listener.switchToNumberKeyboard();
        } else {
            setLetters();
        }
    }

    public void onCodeInput(int code) {
        switch (code) {
            case KeyboardLayoutSet.CODE_SHIFT:
                if (state == LETTERS) {
                    state = SHIFTED;
                    listener.switchToShiftKeyboard();
                } else if (state == SHIFTED) {
                    state = SHIFT_LOCKED;
                } else {
                    setLetters();
                }
                break;
            case KeyboardLayoutSet.CODE_SWITCH_ALPHA_SYMBOL:
                if (state == LETTERS || state == SHIFTED || state == SHIFT_LOCKED) {
                    state = SYMBOLS;
                    listener.switchToSymbolKeyboard();
                } else {
                    setLetters();
                }
                break;
            case KeyboardLayoutSet.CODE_SYMBOL_SHIFT:
                if (state == SYMBOLS) {
                    state = MORE_SYMBOLS;
                    listener.switchToMoreKeyboard();
                } else {
                    state = SYMBOLS;
                    listener.switchToSymbolKeyboard();
                }
                break;
            case KeyboardLayoutSet.CODE_EMOJI:
                state = EMOJI;
                listener.switchToEmojiKeyboard();
                break;
            default:
                // One letter typed on the shifted layout ends the shift unless it is locked.
                if (state == SHIFTED && code > 0) {
                    setLetters();
                }
                break;
        }
    }

    private void setLetters() {
        state = LETTERS;
        listener.switchToLanguageKeyboard();
    }
}
