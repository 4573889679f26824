package com.bralerix.model.tenor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Tenor search or trending answer: the GIFs found.
 */
public class TenorGifResultData<T> {
    @SerializedName("results")
    public List<T> results;
}
