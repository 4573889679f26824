package com.bralerix.inputmethod.keyboard.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The emoticons the server lists for one product: the answer's entity holds them in list; each
 * set has a title, a picture (imgUrl, or a drawable resId for the built-in sets) and its
 * emoticons in arr. type 1 marks a set the user has added.
 */
public class EmoticonEntity implements Serializable {

    public String title;
    public int type;
    public String imgUrl;
    public int resId;
    public boolean isResData;
    public ArrayList<String> arr;
    public ArrayList<EmoticonEntity> list;

    public EmoticonEntity() {
    }

    /** A built-in set, shown from a drawable. */
    public EmoticonEntity(String title, int type, int resId) {
        this.title = title;
        this.type = type;
        this.resId = resId;
        this.isResData = true;
    }
}
