package com.bralerix.modularization;

import android.content.Context;

import app.process.PrefsUtils;

/**
 * The font module: the typeface the keys are drawn in, kept in preferences.
 */
public class Font {

    private static final Font INSTANCE = new Font();
    private static final String KEY_FONT_TYPE = "font_type";

    private String fontType;

    /** The module is part of this app. */
    public static boolean isSupport() {
        return true;
    }

    public static Font getInstance() {
        return INSTANCE;
    }

    public void initFontType(Context context) {
        fontType = PrefsUtils.getString(context, KEY_FONT_TYPE, null);
    }
}
