package com.bralerix.model.tenor;

import com.google.gson.annotations.SerializedName;

/**
 * One Tenor category: the search term it stands for, its name, image and API path.
 */
public class TenorCategoryObject {
    @SerializedName("searchterm")
    public String tenorSearchterm;
    @SerializedName("name")
    public String tenorName;
    @SerializedName("image")
    public String tenorImage;
    @SerializedName("path")
    public String tenorPath;
}
