package com.bralerix.inputmethod.keyboard;

import android.content.Context;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import com.android.inputmethod.latin.LatinIME;

import app.board.BoardInputModule;
import board.BoardModule;
import preview.CharTables;

/**
 * Builds the layout of a key's more keys.
 */
public class KeyboardLayoutBuilder {

    public static class Builder {
        private final Keyboard key;

        /** The panel's size comes from the key alone; the other arguments are the caller's (KeyPreviewPresenter). */
        public Builder(Context context, Keyboard key, KeyboardView parent, CharTables previewOffset) {
            this.key = key;
        }

        /** From the input panel's layout set, in the more-keys mode (7), each more key as wide as the held key. */
        public KeyboardLayout build() {
            BoardInputModule input = LatinIME.getInstance().getViewManager().getPanel(BoardModule.BOARD_INPUT);
            KeyboardLayout layout = input.getKeyboard().create(7, key);
            layout.layout(key.getWidth() * layout.getRows().get(0).size());
            return layout;
        }
    }
}
