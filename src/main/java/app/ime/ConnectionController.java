package app.ime;

import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.LatinIME;

/**
 * The connection the keyboard types into: one set here (the keyboard's own search field) or else
 * the running service's current connection.
 */
public class ConnectionController {

    private InputConnection inputConnection;

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public InputConnection getInputConnection() {
        if (inputConnection != null) {
            return inputConnection;
        }
        LatinIME ime = LatinIME.getInstance();
        return ime != null ? ime.getCurrentInputConnection() : null;
    }

    /** The named dictionary changed: the suggestions for the typed word are made again. */
    public void update(String dictionaryName) {
        SuggestionManager.getInstance().refreshSuggestions();
    }
}
