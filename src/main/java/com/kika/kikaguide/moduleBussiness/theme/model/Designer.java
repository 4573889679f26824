package com.kika.kikaguide.moduleBussiness.theme.model;

import java.io.Serializable;

/**
 * The author of a theme as the theme server names them.
 */
public class Designer implements Serializable {
    public String key;
    public String name;
    public String icon;
}
