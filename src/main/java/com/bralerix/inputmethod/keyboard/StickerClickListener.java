package com.bralerix.inputmethod.keyboard;

import android.view.View;

import com.bralerix.model.Sticker2;

/** A tap on a sticker panel's action item (the emoji maker's "create" cell), with the group it shows. */
public interface StickerClickListener {
    void onStickerClick(View clickedItem, Sticker2.StickerGroup stickerGroup);
}
