/*
 * Collects settings for an AnimatedMenuItem and copies them onto a new item in build. The new item
 * has no view yet, so the setters build calls only store values for createView to apply later.
 */
package app.menu2;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import app.push.PushRedDots;

public class AnimatedMenuItemBuilder {
    /**
     * Empty by default, and build always passes it to setTitle.
     */
    protected String title = "";

    protected AnimatedMenuItem.ClickListener clickListener = null;
    protected AnimatedMenuItem.VisibilityCondition visibilityCondition = null;

    @DrawableRes
    protected int iconRes = -1;

    protected Drawable icon = null;
    private PushRedDots.RedDotType callback = null;
    private boolean redPointEnabled = false;
    private AnimatedMenuItem.AnimationType animationType = AnimatedMenuItem.AnimationType.NONE;

    public AnimatedMenuItemBuilder() {

    }

    public AnimatedMenuItem build() {
        AnimatedMenuItem item = new AnimatedMenuItem();
        item.setTitle(title);
        item.setIconRes(iconRes);
        item.setClickListener(clickListener);
        item.setVisibilityCondition(visibilityCondition);
        item.setAnimationType(animationType);
        // A null callback leaves the item's red dot at its default, which is off.
        if (callback != null) {
            item.setRedPointMode(callback);
        }
        // Applied after the callback, so it can only turn the dot on. Example: a callback giving 0
        // followed by redPointEnabled true ends with the dot shown.
        if (redPointEnabled) {
            item.setRedPointEnabled(true);
        }
        return item;
    }

    public AnimatedMenuItemBuilder setAnimationType(AnimatedMenuItem.AnimationType animationType) {
        this.animationType = animationType;
        return this;
    }


    public AnimatedMenuItemBuilder setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }


    public AnimatedMenuItemBuilder setClickListener(AnimatedMenuItem.ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }


    public AnimatedMenuItemBuilder setCallback(PushRedDots.RedDotType callback) {
        this.callback = callback;
        return this;
    }

    public AnimatedMenuItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

}
