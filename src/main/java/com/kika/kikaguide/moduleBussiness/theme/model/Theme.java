package com.kika.kikaguide.moduleBussiness.theme.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A downloaded theme as the theme server lists it.
 */
@JsonObject
public class Theme {
    @JsonField
    public String key;
    @JsonField
    public boolean vip;
    @JsonField
    public String preview;
    @JsonField
    public String pkg_name;
}
