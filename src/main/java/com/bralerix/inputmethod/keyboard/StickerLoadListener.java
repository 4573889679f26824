package com.bralerix.inputmethod.keyboard;

import com.bralerix.model.Sticker2;

import java.util.List;

/** The user's sticker groups were read (or none were). */
public interface StickerLoadListener {
    void onSuccessful(List<Sticker2.StickerGroup> list);
    void onFailure();
}
