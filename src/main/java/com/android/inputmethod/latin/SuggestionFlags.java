package com.android.inputmethod.latin;

/**
 * Flags of a word added to an engine's dictionary: whether it may be offered as a suggestion.
 */
public class SuggestionFlags {

    public final boolean suggestible;

    public SuggestionFlags(boolean suggestible) {
        this.suggestible = suggestible;
    }
}
