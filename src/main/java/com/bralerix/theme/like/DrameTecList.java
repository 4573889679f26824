package com.bralerix.theme.like;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * The themes the user liked.
 */
@JsonObject
public class DrameTecList {
    @JsonField
    List<DrameTec> likes;

    public List<DrameTec> getLikes() {
        return likes;
    }

    public void setLikes(List<DrameTec> likes) {
        this.likes = likes;
    }
}
