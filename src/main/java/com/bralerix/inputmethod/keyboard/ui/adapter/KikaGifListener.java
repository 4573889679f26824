/*
 * Callback for a gif that has been picked, passing the gif and its key.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;

public interface KikaGifListener {

    void onGifSelected(KikaGif gif, String gifKey);

}
