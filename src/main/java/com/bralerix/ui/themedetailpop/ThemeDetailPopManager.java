package com.bralerix.ui.themedetailpop;

import android.app.Application;

/**
 * The theme detail pop as the store talks to it. The pop itself is not in this app
 * (ThemeDetailPopHelper.isPopEnabled() is false): it never shows and there are no pop icons to
 * fetch; the store's source is kept.
 */
public final class ThemeDetailPopManager {

    private static final ThemeDetailPopManager INSTANCE = new ThemeDetailPopManager();

    private String mSource;

    private ThemeDetailPopManager() {
    }

    public static ThemeDetailPopManager getInstance() {
        return INSTANCE;
    }

    /** The pop's icons; none while the pop is off. */
    public static void fetchThemeIcon(Application application) {
    }

    public boolean isShowing() {
        return ThemeDetailPopHelper.isPopEnabled();
    }

    /** The user entered the store's theme tab (the pop would count this); nothing to count while it is off. */
    public void onThemeTabEnter() {
    }

    public void setSource(String source) {
        mSource = source;
    }
}
