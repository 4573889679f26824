package com.bralerix.font;

/**
 * A font the keys can be drawn in: its name and the file it is read from.
 */
public class FontInfo {
    public String name;
    public String path;
}
