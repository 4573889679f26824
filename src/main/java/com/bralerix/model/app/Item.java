package com.bralerix.model.app;

import java.io.Serializable;

/**
 * One entry of a layout section: what it is (type, e.g. 4 theme pack, 6 keyboard, 7 cool font) and
 * the key it is fetched by. Screens pass it to each other as an extra.
 */
public class Item implements Serializable {

    public int type;

    public String key;

    /** The package of a theme entry. */
    public String pkgName;

    public String name;

    /** The picture, and a smaller copy of it when the server has one. */
    public String image;

    public String imageCompress;

    public String url;

    public String downloadUrl;

    public String description;

    public Item() {
    }

    public Item(int type, String key) {
        this.type = type;
        this.key = key;
    }
}
