package com.kika.kikaguide.moduleBussiness.theme.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * A downloaded theme as the theme server lists it. Screens pass it to each other as an extra.
 */
@JsonObject
public class Theme implements Serializable {
    @JsonField
    public String key;
    @JsonField
    public boolean vip;
    @JsonField
    public String preview;
    /** A smaller copy of the preview for lists; lists fall back to preview without it. */
    @JsonField
    public String previewCompress;
    @JsonField
    public String pkg_name;
    @JsonField
    public String name;
    /** The theme app's store page. */
    @JsonField
    public String download_url;
    /** Listed from the app's own data rather than the server's: its store page opens directly. */
    @JsonField
    public boolean isLocalData;
    /** The theme package (a zip) the app downloads and unpacks itself. */
    @JsonField
    public String android_raw_zip_url;
    @JsonField
    public long noadZipSize;
    @JsonField
    public String pushIcon;
    @JsonField
    public Designer author;
    /** The cover shown in theme grids. */
    @JsonField
    public String icon;
    /** The banner picture when the theme is shown in a list's slider, its page and its blurb. */
    @JsonField
    public String carousel_icon;
    @JsonField
    public String url;
    @JsonField
    public String description;
    /** Whether the user liked it: set on this device from the likes, never sent. */
    private transient boolean isLiked;

    public boolean isLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean liked) {
        isLiked = liked;
    }
}
