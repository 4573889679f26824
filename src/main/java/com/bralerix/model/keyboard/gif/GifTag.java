package com.bralerix.model.keyboard.gif;

import java.util.List;

/**
 * A GIF search tag: the key searched for it, its name, and its image.
 */
public class GifTag {
    public int id;
    public String key;
    public String name;
    public String image;
    public String path;

    /** The GIF tags the server lists. */
    public static class GifTagList {
        public List<GifTag> tagList;
    }
}
