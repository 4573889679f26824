package com.android.inputmethod.latin;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/**
 * What an editor allows: suggestions are off for passwords and for fields that ask for none.
 */
public class InputRules {

    public final boolean suggestionsOn;
    /** The suggestion strip is on: suggestions, and no completions the editor shows itself. */
    public final boolean suggestionEnabled;
    /** The field asks for no correction: no suggestions and no auto-correct flag. */
    public final boolean autoCorrectionBlocked;
    /** The field allows learning from what is typed. */
    public final boolean personalizationEnabled;

    public InputRules(EditorInfo editorInfo, boolean isFullscreenMode) {
        int inputType = editorInfo != null ? editorInfo.inputType : 0;
        int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        boolean password = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        boolean noSuggestions = (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0;
        suggestionsOn = inputClass == InputType.TYPE_CLASS_TEXT && !password && !noSuggestions;
        suggestionEnabled = suggestionsOn && !isFullscreenMode;
        boolean autoCorrect = (inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) != 0;
        boolean multiLine = (inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
        autoCorrectionBlocked = (noSuggestions && !autoCorrect) || (!autoCorrect && !multiLine);
        int imeOptions = editorInfo != null ? editorInfo.imeOptions : 0;
        personalizationEnabled = (imeOptions & EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING) == 0;
    }

    /** Suggestions are allowed for an editor that takes text while these rules have them on. */
    public boolean allowsInput(EditorInfo editorInfo) {
        return suggestionsOn && editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL;
    }
}
