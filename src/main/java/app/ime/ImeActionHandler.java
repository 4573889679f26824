/*
 * Contract for input-method events: the start and finish of input with an EditorInfo and token,
 * cursor moves, showing, clearing and choosing candidate suggestions, and sending or checking
 * string commands and code points.
 */
package app.ime;

import android.view.inputmethod.EditorInfo;

import suggestions.SuggestedWords;

public interface ImeActionHandler {
    void onStartInput(EditorInfo attribute, String token);

    void onFinishInput(EditorInfo attribute, String token);

    void onCursorChanged(int oldSelStart, int newSelEnd);

    void clearCandidates();

    void hideCandidates();

    void setCandidate(SuggestedWords suggestions, boolean isSuggestionsRefined);

    void onCandidateSelected(SuggestedWords candidate);

    void sendCommand(String command);

    boolean isCommand(String command);

    boolean isHandled(int codePoint);
}
