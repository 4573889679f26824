package com.bralerix.model.app;

/**
 * One entry of a layout section: what it is (type, e.g. 4 theme pack, 6 keyboard, 7 cool font) and
 * the key it is fetched by.
 */
public class Item {

    public int type;

    public String key;

    public Item() {
    }

    public Item(int type, String key) {
        this.type = type;
        this.key = key;
    }
}
