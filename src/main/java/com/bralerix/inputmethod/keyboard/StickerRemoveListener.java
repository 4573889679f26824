package com.bralerix.inputmethod.keyboard;

import com.bralerix.model.Sticker2;

/** A sticker group was removed from the user's groups. */
public interface StickerRemoveListener {
    void onRemove(Sticker2.StickerGroup group);
}
