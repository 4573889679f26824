package com.bralerix.modularization;

import android.content.Context;

import app.process.PrefsUtils;

/**
 * The font module: the typeface the keys are drawn in, kept in preferences.
 */
public class Font {

    private static final Font INSTANCE = new Font();
    private static final String KEY_FONT_TYPE = "font_type";
    private static final String KEY_FONT_WITH_CUSTOM_THEME = "font_with_custom_theme";

    private String fontType;

    /** The module is part of this app. */
    public static boolean isSupport() {
        return true;
    }

    public static Font getInstance() {
        return INSTANCE;
    }

    /** Whether the chosen custom theme's own font is used; false keeps the font the user picked. */
    public static void writeFontSettingWithCustomTheme(boolean withCustomTheme) {
        PrefsUtils.putBoolean(com.bralerix.application.AppContext.getInstance().getContext(),
                KEY_FONT_WITH_CUSTOM_THEME, withCustomTheme);
    }

    public void initFontType(Context context) {
        fontType = PrefsUtils.getString(context, KEY_FONT_TYPE, null);
    }
}
