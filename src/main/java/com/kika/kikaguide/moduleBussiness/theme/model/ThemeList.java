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
}
