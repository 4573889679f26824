package com.bralerix.ui.store.category.model;

/** A theme category as a cell of the store: its key, name, picture and link. */
public class CategoryThumb {

    private final String mKey;
    private final String mName;
    private final String mImage;
    private final String mUrl;

    public CategoryThumb(String key, String name, String image, String url) {
        mKey = key;
        mName = name;
        mImage = image;
        mUrl = url;
    }

    public String getName() {
        return mName;
    }

    public String getImage() {
        return mImage;
    }
}
