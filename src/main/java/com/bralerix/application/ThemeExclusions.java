package com.bralerix.application;

/**
 * Package-name prefixes of theme apps. A package with one of these prefixes is a theme APK, and a
 * text field of such an app that carries the try-out hint puts the keyboard in theme try mode.
 */
public final class ThemeExclusions {

    public static final String[] THEME_PACKAGE_PREFIXES = {
            "com.emoji.ikeyboard.theme.", "com.ikeyboard.theme."};

    public static final String[] excludedPrefixes = THEME_PACKAGE_PREFIXES;

    private ThemeExclusions() {
    }
}
