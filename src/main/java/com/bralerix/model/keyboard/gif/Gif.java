package com.bralerix.model.keyboard.gif;

/**
 * A GIF as the app's server lists it.
 */
public class Gif {

    /** A page of GIFs. */
    public static class GifList {
    }
}
