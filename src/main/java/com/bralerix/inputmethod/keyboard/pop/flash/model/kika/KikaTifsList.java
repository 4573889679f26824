package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import java.util.List;

/**
 * The GIF text styles found for a text.
 */
public class KikaTifsList {
    public List<KikaTif> tifList;
}
