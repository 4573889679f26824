package app.keyboard.panel;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import app.ime2.InputViewState;
import input.KaomojiPanel;

/**
 * Keeps the keyboard's switching state for the input panel. When a keyboard is loaded it shows
 * the first layout for the editor, and every input code is passed on to move the state.
 */
public class BritenixPanel {

    private final KaomojiPanel state;

    public BritenixPanel(KaomojiPanel.Listener listener) {
        state = new KaomojiPanel(listener);
    }

    public void onKeyboardLoaded() {
        EditorInfo editorInfo = InputViewState.getInstance().getCurrentEditorInfo();
        int inputClass = editorInfo != null ? editorInfo.inputType & InputType.TYPE_MASK_CLASS : 0;
        state.onLoadKeyboard(inputClass == InputType.TYPE_CLASS_NUMBER
                || inputClass == InputType.TYPE_CLASS_PHONE);
    }

    /** Back from a board over the keys: the state starts again from the editor's first layout. */
    public void refresh() {
        onKeyboardLoaded();
    }

    public void onCodeInput(int code) {
        state.onCodeInput(code);
    }
}
