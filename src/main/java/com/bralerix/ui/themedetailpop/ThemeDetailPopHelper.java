package com.bralerix.ui.themedetailpop;

import android.app.Application;

/**
 * The theme detail pop (a theme shown over the keyboard when it hides). The pop itself is not in
 * this app, so it is never enabled and the detail screen uses its own referrers.
 */
public final class ThemeDetailPopHelper {

    private ThemeDetailPopHelper() {
    }

    public static boolean isPopEnabled() {
        return false;
    }

    /** The keyboard hid: the moment the pop would show, which it never does here. */
    public static void onKeyboardHidden(Application application) {
    }
}
