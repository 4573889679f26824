// Stand-in for the Giphy SDK (com.giphy.sdk:core), which no registry here serves; only the members the app calls.
package com.giphy.sdk.core.models;

import com.google.gson.annotations.SerializedName;

public class Images {
    @SerializedName("fixed_height_downsampled")
    private Image fixedHeightDownsampled;
    @SerializedName("fixed_width")
    private Image fixedWidth;

    public Image getFixedHeightDownsampled() {
        return fixedHeightDownsampled;
    }

    public Image getFixedWidth() {
        return fixedWidth;
    }
}
