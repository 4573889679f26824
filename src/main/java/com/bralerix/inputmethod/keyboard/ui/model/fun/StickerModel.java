package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.widget.PopupWindow;

/**
 * The sticker tab: the popup its page shows over the keyboard (setPopup), closed when the tab is
 * hidden.
 */
public final class StickerModel {

    private static PopupWindow popup;

    private StickerModel() {
    }

    public static void setPopup(PopupWindow window) {
        dismissPopup();
        popup = window;
    }

    public static void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }
}
