package inputstate;

import android.view.inputmethod.EditorInfo;

/**
 * State of the keyboard window: floating or docked, and the editor the input view last started
 * for.
 */
public class InputStateHolder {

    private static final InputStateHolder INSTANCE = new InputStateHolder();

    private boolean floatingMode;
    private EditorInfo editorInfo;

    public static InputStateHolder getInstance() {
        return INSTANCE;
    }

    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        this.editorInfo = editorInfo;
    }

    public boolean isFloatingMode() {
        return floatingMode;
    }

    /** True while an input view is started for an editor. */
    public boolean isEnabled() {
        return editorInfo != null;
    }

    /** The side margin of the floating keyboard; the docked keyboard has none. */
    public int getDefaultMargin() {
        return 0;
    }

    /** True while the keys type into the keyboard's own search box rather than the editor. */
    public boolean isSuspended() {
        return app.ime2.InputViewState.getInstance().getEditorInfo() != null;
    }

    /** Whether the keyboard's input view is on screen. */
    public boolean isInputViewVisible() {
        return app.ime2.InputSessionState.getInstance().isInputViewShown();
    }
}
