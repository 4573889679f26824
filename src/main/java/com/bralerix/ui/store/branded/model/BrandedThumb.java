package com.bralerix.ui.store.branded.model;

/** One theme cell of a branded category: its cover, package, download link, key, name and like. */
public class BrandedThumb {

    private final String mCover;
    private final String mAction;
    private final String mPackageName;
    private final String mDownloadUrl;
    private final String mKey;
    private final String mName;
    /** The cell's side in the two-column grid (true: the left one). */
    private final boolean mImageToLeft;
    private boolean mLiked;

    public BrandedThumb(String cover, String action, String packageName, String downloadUrl, String key,
                        String name, boolean imageToLeft, boolean liked) {
        mCover = cover;
        mAction = action;
        mPackageName = packageName;
        mDownloadUrl = downloadUrl;
        mKey = key;
        mName = name;
        mImageToLeft = imageToLeft;
        mLiked = liked;
    }

    public String getCover() {
        return mCover;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public boolean isLiked() {
        return mLiked;
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
    }
}
