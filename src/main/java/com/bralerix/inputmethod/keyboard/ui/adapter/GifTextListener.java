package com.bralerix.inputmethod.keyboard.ui.adapter;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;

/**
 * Told when a GIF of the GIF text board is picked; tag is the tab it was picked on ("default"
 * for the single grid).
 */
public interface GifTextListener {
    void onGifSelected(KikaGif gif, String tag);
}
