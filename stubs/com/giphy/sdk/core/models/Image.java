// Stand-in for the Giphy SDK (com.giphy.sdk:core), which no registry here serves; only the members the app calls.
package com.giphy.sdk.core.models;

import com.google.gson.annotations.SerializedName;

public class Image {
    @SerializedName("url")
    private String gifUrl;
    @SerializedName("mp4")
    private String mp4Url;
    @SerializedName("media_id")
    private String mediaId;
    private int width;
    private int height;

    public String getGifUrl() {
        return gifUrl;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
