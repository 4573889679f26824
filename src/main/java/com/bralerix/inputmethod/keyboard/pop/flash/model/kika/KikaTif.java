package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import java.util.List;

/**
 * One tab of GIF text results: its tag ("default" or empty for the single grid) and its GIFs.
 */
public class KikaTif {
    public String tag;
    public List<KikaGif> gifList;
}
