package com.bralerix.handwriting.model.other;

/**
 * A font the user made, as the keyboard sees it: whether it can be used on the keys now or must be
 * unlocked first.
 */
public class FontOtherItem {

    private boolean locked;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean canApply() {
        return !locked;
    }
}
