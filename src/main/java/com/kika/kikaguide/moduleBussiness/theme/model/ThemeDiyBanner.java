package com.kika.kikaguide.moduleBussiness.theme.model;

/** The store's "make your own theme" banner as a row of the list (it carries no data). */
public class ThemeDiyBanner {
}
