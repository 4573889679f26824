package com.bralerix.model.tenor;

import com.google.gson.annotations.SerializedName;

/**
 * One format of a Tenor GIF: its URL and dimensions (width, height).
 */
public class TenorMediaObject {
    @SerializedName("url")
    public String tenorUrl;
    @SerializedName("dims")
    public int[] tenorDims;
}
