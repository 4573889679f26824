package com.bralerix.ikeyboarduirestruct;

/**
 * Says whether screens started from the keyboard go through {@link NavigationActivity}, so that
 * Back from them lands in the store rather than leaving the app.
 */
public final class NavigationGate {

    private NavigationGate() {
    }

    /** On: NavigationActivity is in the app and hosts the store. */
    public static boolean isEnabled() {
        return true;
    }
}
