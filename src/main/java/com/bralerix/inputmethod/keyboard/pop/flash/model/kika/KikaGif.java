package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

/**
 * One GIF of the app's own GIF search: its id, URL and size; a GIF text result also has the
 * style its text is drawn in.
 */
public class KikaGif {
    public String gifId;
    public String gifUrl;
    public int width;
    public int height;
    public KikaGifTextStyle gifStyle;
}
