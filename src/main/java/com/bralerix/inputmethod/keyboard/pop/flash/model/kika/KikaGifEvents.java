package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import java.util.List;

/**
 * The body of a GIF statistics upload.
 */
public class KikaGifEvents {
    public List<KikaGifEvent> events;
}
