package com.bralerix.model.tenor;

import com.google.gson.annotations.SerializedName;

/**
 * One Tenor category: the search term it stands for.
 */
public class TenorCategoryObject {
    @SerializedName("searchterm")
    public String tenorSearchterm;
}
