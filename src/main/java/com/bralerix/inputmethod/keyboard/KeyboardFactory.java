package com.bralerix.inputmethod.keyboard;

/**
 * Hands out the layouts of one keyboard. Modes: 0 letters, 1 emoji, 2 shifted letters, 3 numbers,
 * 4 symbols, 17 more symbols; 6 and 7 build a layout of one key's more keys.
 */
public interface KeyboardFactory {

    KeyboardLayout get(int mode);

    KeyboardLayout create(int mode, Keyboard key);

    KeyboardLayout fetch(int mode, boolean reload);
}
