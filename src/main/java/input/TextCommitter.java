package input;

import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.LatinIME;

/**
 * Commits text into the editor the keyboard is attached to.
 */
public class TextCommitter {
    private static final TextCommitter INSTANCE = new TextCommitter();

    public static TextCommitter getInstance() {
        return INSTANCE;
    }

    /** Does nothing without a keyboard or an editor. */
    public void commitText(String text) {
        LatinIME ime = LatinIME.getInstance();
        InputConnection ic = ime == null ? null : ime.getCurrentInputConnection();
        if (ic != null && text != null) {
            ic.commitText(text, 1);
        }
    }
}
