package com.bralerix.modularization;

import android.content.Context;

import app.process.PrefsUtils;

/**
 * The cool-font module: the letter style the keyboard types in, kept in preferences.
 */
public class CoolFont {

    private static final CoolFont INSTANCE = new CoolFont();
    private static final String KEY_STYLE = "cool_font_style";

    private String style;

    /** The module is part of this app. */
    public static boolean isSupport() {
        return true;
    }

    public static CoolFont getInstance() {
        return INSTANCE;
    }

    /** Takes the given style, or the saved one when the style is null. */
    public void initCoolFontStyle(Context context, String style) {
        this.style = style != null ? style : PrefsUtils.getString(context, KEY_STYLE, null);
    }

    public String getCoolFontStyle() {
        return style;
    }

    /** Sets and saves the style; an empty one types plain letters. */
    public void writeCoolFontStyle(Context context, String style) {
        this.style = style;
        PrefsUtils.putString(context, KEY_STYLE, style);
    }
}
