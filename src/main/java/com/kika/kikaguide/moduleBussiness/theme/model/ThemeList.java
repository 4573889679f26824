package com.kika.kikaguide.moduleBussiness.theme.model;

/**
 * A page of themes as the theme server lists them.
 */
public class ThemeList {
}
