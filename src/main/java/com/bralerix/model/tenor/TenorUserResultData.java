package com.bralerix.model.tenor;

import com.google.gson.annotations.SerializedName;

/**
 * A Tenor anonymous-id answer.
 */
public class TenorUserResultData {
    @SerializedName("anon_id")
    public String anonId;
}
