// Stand-in for the Giphy SDK (com.giphy.sdk:core), which no registry here serves; only the members the app calls.
package com.giphy.sdk.core.models;

public class Media {
    private Images images;
    private String tid;

    public Images getImages() {
        return images;
    }

    public String getTid() {
        return tid;
    }
}
