package com.bralerix.model.tenor;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One Tenor GIF: its id and its media, each a map from format name ("tinygif", "gif", ...) to the file.
 */
public class TenorGifObject {
    @SerializedName("id")
    public String tenorId;
    @SerializedName("title")
    public String tenorTitle;
    @SerializedName("media")
    public List<Map<String, TenorMediaObject>> tenorMedia;
}
