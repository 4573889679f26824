package com.android.inputmethod.latin;

/**
 * Options of one suggestion request: the text before the word, when there is any.
 */
public class SessionOptions {

    public final String text;

    public SessionOptions(String text) {
        this.text = text;
    }

    public boolean hasText() {
        return text != null && !text.isEmpty();
    }
}
