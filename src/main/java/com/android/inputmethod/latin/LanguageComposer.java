package com.android.inputmethod.latin;

import android.view.inputmethod.InputConnection;

import app.ime.SuggestionManager;

/**
 * Base of the language composers. A composer keeps its composing text as chars, so a code point
 * outside the Basic Multilingual Plane (an emoji, say) can't enter it: isOutsideBmp(code) tells such a
 * code apart and commitWhole(code) commits it whole.
 */
public abstract class LanguageComposer {

    protected boolean isOutsideBmp(int code) {
        return Character.isSupplementaryCodePoint(code);
    }

    protected void commitWhole(int code) {
        InputConnection ic = SuggestionManager.getInstance().getInputService().getInputConnection();
        if (ic != null) {
            ic.commitText(new String(Character.toChars(code)), 1);
        }
    }
}
