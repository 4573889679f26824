package com.bralerix.model.app;

/**
 * One update tip: where it shows (position 1: the store's force-update dialog) and how (type 2: the
 * banner picture, otherwise the title and content text).
 */
public class UpdateTip {

    public int position;

    public int type;

    public String banner;

    public String title;

    public String content;
}
