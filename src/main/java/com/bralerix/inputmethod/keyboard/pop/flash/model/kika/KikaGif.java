package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

/**
 * One GIF of the app's own GIF search: its id, URL and size.
 */
public class KikaGif {
    public String gifId;
    public String gifUrl;
    public int width;
    public int height;
}
