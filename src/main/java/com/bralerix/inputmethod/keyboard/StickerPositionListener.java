package com.bralerix.inputmethod.keyboard;

/** The user's sticker groups were put in another order. */
public interface StickerPositionListener {
    void onPositionUpdated();
}
