package com.bralerix.inputmethod.keyboard.ui.model.fun;

/**
 * One tab of the fun panel: how its items are shown, its place, key and category id, and how
 * many columns its grid has.
 */
public class FunCategoryModel {

    public enum PresentType {
        EMOJI_IMAGE
    }

    public final PresentType presentType;
    public final int index;
    public final String key;
    public final int categoryId;
    public final int column;
    private boolean needColored;

    public FunCategoryModel(PresentType presentType, int index, String key, int categoryId, int column) {
        this.presentType = presentType;
        this.index = index;
        this.key = key;
        this.categoryId = categoryId;
        this.column = column;
    }

    /** Whether the tab icon takes the theme's colour. */
    public void setNeedColored(boolean needColored) {
        this.needColored = needColored;
    }

    public boolean isNeedColored() {
        return needColored;
    }
}
