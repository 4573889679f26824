package com.android.inputmethod.latin;

import java.util.Locale;

/**
 * Drawable names of emoji images in an emoji style: "emoji_<style>_u<codes>".
 */
public final class IconNames {

    private IconNames() {
    }

    private static String prefix(String style) {
        return "emoji_" + style.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "_") + "_u";
    }

    /** key is the codes joined by "_" (EmojiCodeUtils.toIconKey). */
    public static String forText(String key, String style) {
        return prefix(style) + key.toLowerCase(Locale.ROOT);
    }

    public static String forHexCode(String hex, String style) {
        return prefix(style) + hex.toLowerCase(Locale.ROOT);
    }

    public static String forCode(int code, String style) {
        return prefix(style) + Integer.toHexString(code);
    }
}
