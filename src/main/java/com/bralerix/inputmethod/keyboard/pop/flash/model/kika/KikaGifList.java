package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import java.util.List;

/**
 * The GIFs the app's own GIF search found.
 */
public class KikaGifList {
    public List<KikaGif> gifList;
}
