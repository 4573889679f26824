package com.bralerix.model.tenor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Tenor categories answer: its tags.
 */
public class TenorCategoryResultData<T> {
    @SerializedName("tags")
    public List<T> tags;
}
