package com.bralerix.inputmethod.keyboard;

import android.view.View;

import com.bralerix.model.Sticker2;

/** Reports what the user did with a sticker group shown in a keyboard panel (layout, action). */
public interface EventTracker {
    void onTrack(View view, Sticker2.StickerGroup group, String layout, String action);
}
