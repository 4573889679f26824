package com.bralerix.inputmethod.keyboard;

/**
 * Receives what the keys do: onKeyPress when a key goes down (feedback), onKeyRelease with the code
 * to input, and onKeyFinish when the key comes up. onAction(1) is one press of delete from outside
 * the keyboard view.
 */
public interface KeyboardActionListener {

    void onKeyPress(int code, Keyboard key, int repeatCount, boolean isSinglePointer);

    void onKeyRelease(int code, int x, int y, boolean isKeyRepeat);

    void onKeyFinish(int code, boolean withSliding);

    void onAction(int action);

    /** Types text that comes from outside the keys (a suggestion, a clip, a menu item). */
    void commitText(String text);

    KeyboardActionListener EMPTY = new KeyboardActionListener() {
        @Override
        public void onKeyPress(int code, Keyboard key, int repeatCount, boolean isSinglePointer) {
        }

        @Override
        public void onKeyRelease(int code, int x, int y, boolean isKeyRepeat) {
        }

        @Override
        public void onKeyFinish(int code, boolean withSliding) {
        }

        @Override
        public void onAction(int action) {
        }

        @Override
        public void commitText(String text) {
        }
    };
}
