package app.ime;

import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * The text of the field being typed into, read through the current connection, and the word being composed in it.
 */
public class CurrentInput {

    private final ConnectionController controller;
    private final CharSequence composing;

    CurrentInput(ConnectionController controller, CharSequence composing) {
        this.controller = controller;
        this.composing = composing;
    }

    /** Moves the cursor of the field to the position, or by it from the cursor's place when relative. */
    public void setCursor(int position, boolean relative) {
        InputConnection ic = controller.getInputConnection();
        if (ic == null) {
            return;
        }
        if (relative) {
            ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
            position += extracted != null ? extracted.startOffset + extracted.selectionEnd : 0;
        }
        ic.setSelection(position, position);
    }

    /**
     * The field's text was set by the keyboard, not typed: the word being composed is left as it
     * stands and the cursor is set as {@link #setCursor} does.
     */
    public void refresh(int position, boolean relative) {
        SuggestionManager.getInstance().refresh();
        setCursor(position, relative);
    }

    /** The whole text of the field, or "" when there is no connection. */
    public String getText() {
        InputConnection ic = controller.getInputConnection();
        if (ic == null) {
            return "";
        }
        ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
        return extracted != null && extracted.text != null ? extracted.text.toString() : "";
    }

    /** The word being composed, "" when none is. */
    public String getComposingText() {
        return composing.toString();
    }
}
