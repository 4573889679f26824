package app.ime;

import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * The text of the field being typed into, read through the current connection.
 */
public class CurrentInput {

    private final ConnectionController controller;

    CurrentInput(ConnectionController controller) {
        this.controller = controller;
    }

    /** Moves the cursor of the field to the given position. */
    public void setCursor(int position) {
        InputConnection ic = controller.getInputConnection();
        if (ic != null) {
            ic.setSelection(position, position);
        }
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
}
