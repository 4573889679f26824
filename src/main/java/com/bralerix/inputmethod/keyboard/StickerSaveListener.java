package com.bralerix.inputmethod.keyboard;

/** The user's sticker groups were written (success or not). */
public interface StickerSaveListener {
    void afterExecuted(boolean success);
}
