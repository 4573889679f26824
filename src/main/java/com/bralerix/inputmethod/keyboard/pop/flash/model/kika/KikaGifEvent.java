package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import java.util.List;

/**
 * The GIF actions done after one search word.
 */
public class KikaGifEvent {
    public String search_word;
    public List<KikaGifAction> actions;
}
