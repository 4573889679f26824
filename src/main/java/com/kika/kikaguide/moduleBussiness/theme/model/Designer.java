package com.kika.kikaguide.moduleBussiness.theme.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * The author of a theme as the theme server names them.
 */
@JsonObject
public class Designer implements Serializable {
    @JsonField
    public String key;
    @JsonField
    public String name;
    @JsonField
    public String icon;
}
