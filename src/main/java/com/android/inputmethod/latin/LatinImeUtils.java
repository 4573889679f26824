package com.android.inputmethod.latin;

import com.bralerix.subtype.SubtypeManager;

/** Checks the app's screens make before opening the keyboard's own pages. */
public final class LatinImeUtils {

    private LatinImeUtils() {
    }

    /** The language chooser has languages to offer. */
    public static boolean isLanguageChooserAvailable() {
        return !SubtypeManager.getInstance().getAvailableSubtypes().isEmpty();
    }
}
