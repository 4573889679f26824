package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

/**
 * How the app's GIF text is drawn, as the server sends it: the font file name, the outline width,
 * and the outline and text colours (#RRGGBB strings).
 */
public class KikaGifTextStyle {
    public String text;
    public String stroke;
    public String strokeColor;
    public String textColor;
}
