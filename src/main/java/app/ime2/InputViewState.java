/*
 * Holds one shared reference to the input service and, while a search field inside the keyboard
 * has focus, that field's editor info. switchToSearchEditText finishes the current input view,
 * points the suggestion controller at the search field's input connection, and starts the view
 * again with the field's editor info. restartInputView undoes this and sets a flag that
 * consumeRestartFlag reads once. setInputMethodService must be called before switching, restarting
 * or lookups that fall back to the service.
 */
package app.ime2;

import app.ime.SuggestionManager;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import com.bralerix.widget.SearchEditText;

/**
 * Redirects keyboard input to an in-keyboard search field and back.
 */
public class InputViewState {
    private static volatile InputViewState instance = new InputViewState();
    private InputMethodService inputMethodService;
    private EditorInfo editorInfo;
    private boolean restartPending = false;
    private InputViewState() {
    }
    public static InputViewState getInstance() {
        return instance;
    }
    /**
     * Returns true once after each restartInputView and clears the flag, so the next call returns
     * false.
     */
    public boolean consumeRestartFlag() {
        if (restartPending) {
            restartPending = false;
            return true;
        }
        return false;
    }
    public void restartInputView() {
        // Does nothing unless a search field is active, which is exactly when editorInfo is set.
        if (null == editorInfo) {
            return;
        }
        // Cleared before the restart so that getCurrentEditorInfo already falls back to the host
        // field's info during onStartInputView.
        this.editorInfo = null;
        if (null != SuggestionManager.getInstance().getController()) {
            SuggestionManager.getInstance().getController().setInputConnection(null);
        }
        inputMethodService.onStartInputView(inputMethodService.getCurrentInputEditorInfo(), false);
        restartPending = true;
    }
    public EditorInfo getCurrentEditorInfo() {
        // Prefers the search field's info while one is active, otherwise returns the service's
        // current field.
        return null != editorInfo ? editorInfo : inputMethodService.getCurrentInputEditorInfo();
    }
    public String getCurrentPackageName() {
        EditorInfo editorInfo = getCurrentEditorInfo();
        // Returns an empty string when neither source has editor info.
        return null != editorInfo ? editorInfo.packageName : "";
    }
    public EditorInfo getEditorInfo() {
        return editorInfo;
    }
    public void setInputMethodService(InputMethodService service) {
        this.inputMethodService = service;
    }
    public void switchToSearchEditText(SearchEditText searchEditText) {
        inputMethodService.onFinishInputView(true);
        if (null != SuggestionManager.getInstance().getController()) {
            SuggestionManager.getInstance().getController()
                    .setInputConnection(searchEditText.onCreateInputConnection(new EditorInfo()));
        }
        editorInfo = searchEditText.getEditInfo();
        inputMethodService.onStartInputView(editorInfo, false);
    }
}
