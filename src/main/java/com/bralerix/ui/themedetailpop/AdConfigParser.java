package com.bralerix.ui.themedetailpop;

import com.bralerix.application.AppContext;

import app.process.PrefsUtils;

/**
 * Remembers which theme the theme detail pop sent the user to Google Play for.
 */
public final class AdConfigParser {

    private static final String PREF_POP_THEME = "theme_detail_pop_theme";

    private AdConfigParser() {
    }

    public static void recordPopTheme(String themeName) {
        PrefsUtils.putString(AppContext.getInstance().getContext(), PREF_POP_THEME, themeName);
    }
}
