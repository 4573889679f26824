/*
 * Declares how a component receives editor info, says whether it shows on send or input, and
 * toggles suggestions.
 */
package ui;

import android.view.inputmethod.EditorInfo;

public interface EditorInputListener {

    void onEditorInfo(EditorInfo editorInfo);

    boolean shouldShowOnSend();

    boolean shouldShowOnInput();

    void setSuggestionEnabled(boolean enabled);

    boolean isSuggestionEnabled();

    boolean isAvailable();
}
