package com.bralerix.ui.store.home.model;

import com.bralerix.ui.store.category.model.CategoryThumb;

import java.util.List;

/** One row of the store holding the categories side by side. */
public class CategoryHorizontalContainer {

    private final List<CategoryThumb> mThumbs;

    public CategoryHorizontalContainer(List<CategoryThumb> thumbs) {
        mThumbs = thumbs;
    }

    public List<CategoryThumb> getThumbs() {
        return mThumbs;
    }
}
