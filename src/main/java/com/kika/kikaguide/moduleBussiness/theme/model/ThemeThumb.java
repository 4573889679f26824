package com.kika.kikaguide.moduleBussiness.theme.model;

import com.bralerix.ui.store.branded.model.BrandedThumb;

/**
 * A theme cell of the store's home and theme pages: a branded-style thumb that also knows the page
 * it is listed on (source), its section's title, whether it came from a stored copy, and its side
 * in the two-column rows.
 */
public class ThemeThumb extends BrandedThumb {

    private final String mSource;
    private final String mSortName;
    private final boolean mLocalData;
    private boolean mImageToLeft;

    public ThemeThumb(String cover, String action, String source, String sortName, String downloadUrl,
                      String key, String name, String packageName, boolean imageToLeft,
                      boolean localData, boolean liked) {
        super(cover, action, packageName, downloadUrl, key, name, imageToLeft, liked);
        mSource = source;
        mSortName = sortName;
        mLocalData = localData;
        mImageToLeft = imageToLeft;
    }

    public String getSource() {
        return mSource;
    }

    public String getSortName() {
        return mSortName;
    }

    public boolean isImageToLeft() {
        return mImageToLeft;
    }

    public void setImageToLeft(boolean imageToLeft) {
        mImageToLeft = imageToLeft;
    }
}
