/*
 * Collects settings for an ImageMenuItem and offers two builds: build copies resource ids and
 * buildWithDrawables copies drawables. Either way the new item has no view, so its setters just
 * store values for createView.
 */
package app.menu2;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import app.push.PushRedDots;

public class ImageMenuItemBuilder {
    protected String title = "";

    protected ImageMenuItem.ClickListener clickListener = null;
    protected ImageMenuItem.VisibilityCondition visibilityCondition = null;

    /**
     * -1 marks no resource. createView's positive test then sends items made by build to setIcon
     * with the null icon drawable.
     */
    @DrawableRes
    protected int iconRes = -1;

    protected Drawable icon = null;

    @DrawableRes
    protected int badgeRes = -1;

    protected Drawable badge = null;
    private PushRedDots.RedDotType callback = null;
    private boolean redPointEnabled = false;

    public ImageMenuItemBuilder() {

    }

    public ImageMenuItem build() {
        ImageMenuItem item = new ImageMenuItem();
        item.setTitle(title);
        item.setIconRes(iconRes);
        // An unset badgeRes of -1 is skipped by createView, leaving the marker's own image.
        item.setBadgeRes(badgeRes);
        item.setClickListener(clickListener);
        item.setVisibilityCondition(visibilityCondition);
        if (callback != null) {
            item.setRedPointMode(callback);
        }
        if (redPointEnabled) {
            item.setRedPointEnabled(true);
        }
        return item;
    }

    public ImageMenuItem buildWithDrawables() {
        // The item's ids stay 0 here, so createView takes the drawable paths for both icon and
        // badge.
        ImageMenuItem item = new ImageMenuItem();
        item.setTitle(title);
        item.setIcon(icon);
        item.setBadge(badge);
        item.setClickListener(clickListener);
        item.setVisibilityCondition(visibilityCondition);
        if (callback != null) {
            item.setRedPointMode(callback);
        }
        // Only true is forwarded, and it comes after the callback, so it can turn the dot on but
        // never off.
        if (redPointEnabled) {
            item.setRedPointEnabled(true);
        }
        return item;
    }

    public ImageMenuItemBuilder setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public ImageMenuItemBuilder setIcon(Drawable drawable) {
        this.icon = drawable;
        return this;
    }


    public ImageMenuItemBuilder setClickListener(ImageMenuItem.ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public ImageMenuItemBuilder setVisibilityCondition(ImageMenuItem.VisibilityCondition condition) {
        this.visibilityCondition = condition;
        return this;
    }

    public ImageMenuItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImageMenuItemBuilder setRedPointEnabled(boolean b) {
        this.redPointEnabled = b;
        return this;
    }
}
