package com.bralerix.theme.like;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * The themes the user liked.
 */
@JsonObject
public class ThemeLikeList {
    @JsonField
    List<ThemeLike> likes;

    public List<ThemeLike> getLikes() {
        return likes;
    }

    public void setLikes(List<ThemeLike> likes) {
        this.likes = likes;
    }
}
