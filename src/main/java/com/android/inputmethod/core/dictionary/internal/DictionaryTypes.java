package com.android.inputmethod.core.dictionary.internal;

/**
 * Dictionaries that hold no words but name where a suggestion came from.
 */
public class DictionaryTypes {

    /** Suggestions fixed in the keyboard's resources, such as the punctuation list. */
    public static final Dictionary DICTIONARY_HARDCODED = new Dictionary("hardcoded");
}
