package com.bralerix.model.keyboard.gif;

/**
 * A GIF search tag.
 */
public class GifTag {

    /** The GIF tags the server lists. */
    public static class GifTagList {
    }
}
