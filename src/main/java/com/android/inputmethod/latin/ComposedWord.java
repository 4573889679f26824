package com.android.inputmethod.latin;

/**
 * The word being typed, as the engine is asked about it.
 */
public class ComposedWord {

    private final String typedWord;

    public ComposedWord(String typedWord) {
        this.typedWord = typedWord;
    }

    public String getText() {
        return typedWord;
    }
}
