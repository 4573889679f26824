package com.bralerix.modularization;

/**
 * The theme module: the font type an applied APK theme brings (null when it brings none), which a
 * font the user applies clears.
 */
public class Theme {

    private static final Theme INSTANCE = new Theme();

    private String themeFontType;

    /** The module is part of this app. */
    public static boolean isSupport() {
        return true;
    }

    public static Theme getInstance() {
        return INSTANCE;
    }

    public String getThemeFontType() {
        return themeFontType;
    }

    public void setThemeFontType(String themeFontType) {
        this.themeFontType = themeFontType;
    }
}
