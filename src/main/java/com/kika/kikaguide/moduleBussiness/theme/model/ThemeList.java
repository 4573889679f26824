package com.kika.kikaguide.moduleBussiness.theme.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * A page of themes as the theme server lists them.
 */
@JsonObject
public class ThemeList {
    @JsonField
    public List<Theme> themeList;
    /** A search that found nothing answers themes the user may like instead, with this set. */
    @JsonField
    public boolean themeGuessLike;

    public boolean isThemeGuessLike() {
        return themeGuessLike;
    }
}
