package com.android.inputmethod.core.dictionary.internal;

/**
 * A source of suggested words, named by its type: "main", "user", "history", "hot" or
 * "hardcoded".
 */
public class Dictionary {

    public final String mDictType;

    public Dictionary(String dictType) {
        this.mDictType = dictType;
    }
}
