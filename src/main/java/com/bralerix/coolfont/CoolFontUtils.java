package com.bralerix.coolfont;

import android.content.Context;

import app.process.PrefsUtils;

/**
 * Whether the keyboard types in a cool font: the user turns it on in the keyboard's cool-font
 * panel.
 */
public class CoolFontUtils {

    public static boolean isEnabled(Context context) {
        return PrefsUtils.getBoolean(context, "cool_font_enabled", false);
    }
}
