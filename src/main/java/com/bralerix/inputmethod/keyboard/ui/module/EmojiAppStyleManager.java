package com.bralerix.inputmethod.keyboard.ui.module;

/**
 * The emoji style of another app (ConfigSticker2.EmojiAppStyleConfig names its download). Nothing
 * in the app downloads or picks one, so no app style is on and emoji text is shown as it is.
 */
public class EmojiAppStyleManager {

    private static final EmojiAppStyleManager INSTANCE = new EmojiAppStyleManager();

    public static EmojiAppStyleManager getInstance() {
        return INSTANCE;
    }

    public boolean isAppStyleEnabled() {
        return false;
    }

    /** The text drawn in the app style at the given sizes and colour; the text itself with none. */
    public CharSequence getStyledText(String text, float textSize, float imageSize, int color) {
        return text;
    }
}
