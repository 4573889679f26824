package process;

import android.view.View;

import com.android.inputmethod.latin.InputController;

/**
 * The feedback of a tap on a keyboard panel item: the key sound of a normal key, under the same
 * settings as a key press.
 */
public final class ClickFeedback {

    private ClickFeedback() {
    }

    public static void perform(View view) {
        InputController.getInstance().playKeySound(0, null);
    }
}
