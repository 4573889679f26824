/*
 * Collects resource-based settings for a SoundMenuItem and copies them onto a fresh item in build.
 * The item has no view yet, so each setter only stores its value for createView.
 */
package app.menu2;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import app.push.PushRedDots;

public class SoundMenuItemBuilder {
    protected String title = "";

    protected SoundMenuItem.ClickListener clickListener = null;
    protected SoundMenuItem.VisibilityCondition visibilityCondition = null;

    @DrawableRes
    protected int iconRes = -1;

    protected Drawable icon = null;

    /**
     * -1 marks no badge. createView applies only positive ids, so an unset badge leaves the
     * layout's own marker image.
     */
    @DrawableRes
    protected int badgeRes = -1;

    protected Drawable badge = null;
    private PushRedDots.RedDotType callback = null;
    private boolean redPointEnabled = false;

    public SoundMenuItemBuilder() {

    }

    public SoundMenuItem build() {
        SoundMenuItem item = new SoundMenuItem();
        item.setTitle(title);
        // An unset iconRes of -1 reaches setIconRes but, with no view yet, is only stored.
        item.setIconRes(iconRes);
        item.setBadgeRes(badgeRes);
        item.setClickListener(clickListener);
        item.setVisibilityCondition(visibilityCondition);
        if (callback != null) {
            item.setRedPointMode(callback);
        }
        // Only true is forwarded. False leaves the item's default, which is already off.
        if (redPointEnabled) {
            item.setRedPointEnabled(true);
        }
        return item;
    }


    public SoundMenuItemBuilder setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public SoundMenuItemBuilder setClickListener(SoundMenuItem.ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public SoundMenuItemBuilder setBadgeRes(@DrawableRes int drawableRes) {
        this.badgeRes = drawableRes;
        return this;
    }



    public SoundMenuItemBuilder setVisibilityCondition(SoundMenuItem.VisibilityCondition condition) {
        this.visibilityCondition = condition;
        return this;
    }

    public SoundMenuItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SoundMenuItemBuilder setRedPointEnabled(boolean b) {
        this.redPointEnabled = b;
        return this;
    }
}
