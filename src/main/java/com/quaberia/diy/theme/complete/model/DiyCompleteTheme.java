package com.quaberia.diy.theme.complete.model;

import android.graphics.Bitmap;

import com.bralerix.app.track.TrackSpec;
import com.bralerix.model.CustomTheme2;
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup;

/**
 * The theme the editor hands to the complete page: the theme itself, its original and adjusted
 * background bitmaps, the locks of the chosen parts and, on the part-save page, the parts unlocked
 * (type codes joined by ",").
 */
public class DiyCompleteTheme {
    private CustomTheme2 theme;
    private TrackSpec track;
    private Bitmap imageBitmap;
    private Bitmap adjustImageBitmap;
    private Bitmap defaultImageBitmap;
    private DiyThemeLockGroup lockGroup;
    private String buttonThumbUrl = "";
    private String unlockedTypes = "";

    public CustomTheme2 getTheme() {
        return theme;
    }

    public void setTheme(CustomTheme2 theme) {
        this.theme = theme;
    }

    public TrackSpec getTrack() {
        return track;
    }

    public void setTrack(TrackSpec track) {
        this.track = track;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Bitmap getAdjustImageBitmap() {
        return adjustImageBitmap;
    }

    public void setAdjustImageBitmap(Bitmap adjustImageBitmap) {
        this.adjustImageBitmap = adjustImageBitmap;
    }

    public Bitmap getDefaultImageBitmap() {
        return defaultImageBitmap;
    }

    public void setDefaultImageBitmap(Bitmap defaultImageBitmap) {
        this.defaultImageBitmap = defaultImageBitmap;
    }

    public DiyThemeLockGroup getLockGroup() {
        return lockGroup;
    }

    public void setLockGroup(DiyThemeLockGroup lockGroup) {
        this.lockGroup = lockGroup;
    }

    public String getButtonThumbUrl() {
        return buttonThumbUrl;
    }

    public void setButtonThumbUrl(String buttonThumbUrl) {
        this.buttonThumbUrl = buttonThumbUrl;
    }

    public String getUnlockedTypes() {
        return unlockedTypes;
    }

    public void setUnlockedTypes(String unlockedTypes) {
        this.unlockedTypes = unlockedTypes;
    }

    /** A copy of the original background, for a page that outlives this one. */
    public Bitmap createImageBitmap() {
        return copy(imageBitmap);
    }

    public Bitmap createAdjustImageBitmap() {
        return copy(adjustImageBitmap);
    }

    private static Bitmap copy(Bitmap bitmap) {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
