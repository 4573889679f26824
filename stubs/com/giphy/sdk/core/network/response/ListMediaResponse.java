// Stand-in for the Giphy SDK (com.giphy.sdk:core), which no registry here serves; only the members the app calls.
package com.giphy.sdk.core.network.response;

import com.giphy.sdk.core.models.Media;

import java.util.List;

public class ListMediaResponse {
    private List<Media> data;

    public List<Media> getData() {
        return data;
    }
}
