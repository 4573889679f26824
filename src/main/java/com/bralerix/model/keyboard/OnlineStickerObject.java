package com.bralerix.model.keyboard;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

/** A sticker of an online sticker page: its id (load reports name it) and its image URL, read as the item's text. */
public class OnlineStickerObject implements FunItemModel.DataItem {
    public String id;
    public String url;

    public OnlineStickerObject(String id, String url) {
        this.id = id;
        this.url = url;
    }

    @Override
    public int getInt() {
        return -1;
    }

    @Override
    public String getString() {
        return url;
    }
}
