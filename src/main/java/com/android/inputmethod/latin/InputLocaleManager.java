package com.android.inputmethod.latin;

import android.content.Context;
import android.widget.Toast;

import com.bralerix.application.AppContext;

import java.util.Locale;

/**
 * The locale the settings pages name the keyboard's languages in: the system's, read once.
 */
public final class InputLocaleManager {

    private static Locale systemLocale;

    private InputLocaleManager() {
    }

    /** A short toast in the system's locale (the app context's resources). */
    public static void showToast(int resId) {
        Context context = AppContext.getInstance().getContext();
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void init(Context context) {
        if (systemLocale == null) {
            systemLocale = context.getResources().getConfiguration().getLocales().get(0);
        }
    }
}
