package com.bralerix.inputmethod.keyboard;

import app.ime.SuggestionManager;

/**
 * Keyboard-wide settings the service applies as input starts, and the dictionary reload.
 */
public final class KeyboardUtils {
    private static boolean gestureInput;
    private static boolean gesturePreviewTrail;

    private KeyboardUtils() {
    }

    /** Gesture typing and its trail, as the settings give them for this input. */
    public static void applyGestureSettings(boolean gestureInput, boolean gesturePreviewTrail) {
        KeyboardUtils.gestureInput = gestureInput;
        KeyboardUtils.gesturePreviewTrail = gesturePreviewTrail;
    }

    /** A new main dictionary lies at path: the engine is made again and loads it. */
    public static void reloadDictionary(String path) {
        SuggestionManager.getInstance().reloadEngine();
    }
}
