package com.bralerix.inputmethod.keyboard.ui.model.fun;

import popup.FunPopup;
import popup.PopupManager;

/**
 * The emoji page of the fun panel: how its emojis are drawn (with an emoji font, in a font style)
 * and its popup, queued while the page is in front and taken down when the panel goes.
 */
public class EmojiModel {

    /** The keyboard draws emojis with an emoji font rather than images. */
    public static boolean isUsingEmojiFont;
    /** The chosen emoji style is a font style. */
    public static boolean isFontStyleEmoji;

    /** The emoji page is in front: its popup is queued. */
    public static void showPop() {
        PopupManager.getInstance().submit(FunPopup.class, null);
    }

    /** The panel is taken down: the emoji page's popup goes if it shows. */
    public static void cancelEmojiPop() {
        if (PopupManager.getInstance().isShowing(FunPopup.class)) {
            PopupManager.getInstance().dismiss();
        }
    }
}
