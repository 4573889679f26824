package com.android.inputmethod.latin;

import android.content.Context;

import java.util.Locale;

/**
 * The locale the settings pages name the keyboard's languages in: the system's, read once.
 */
public final class InputLocaleManager {

    private static Locale systemLocale;

    private InputLocaleManager() {
    }

    public static void init(Context context) {
        if (systemLocale == null) {
            systemLocale = context.getResources().getConfiguration().getLocales().get(0);
        }
    }
}
