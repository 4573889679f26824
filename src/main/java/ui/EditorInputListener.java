package ui;

import android.view.inputmethod.EditorInfo;

/**
 * Receives editor start and focus changes and reports current input state.
 */
public interface EditorInputListener {

    void onStartInput(EditorInfo editorInfo);

    boolean isPassword();

    boolean isComposing();

    void setFocused(boolean focused);

    boolean isSuggestionEnabled();

    boolean shouldShowBoard();
}
