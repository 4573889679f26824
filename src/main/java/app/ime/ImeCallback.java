/*
 * Receives key codes paired with a suggestion, and plain text input.
 */
package app.ime;

import suggestions.SuggestedWords;

public interface ImeCallback {

    void onKey(int keyCode, SuggestedWords.SuggestedWordInfo suggest);

    void onText(String text);
}
