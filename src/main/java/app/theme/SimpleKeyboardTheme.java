/*
 * A theme of type 7 that holds its display text, in-use state and sync details in plain fields set
 * from outside. Its factories give a null title, key and key style and a shift mode of 1. Every
 * ResourceProvider lookup answers null or 0. The shown text therefore lives in title2, subtitle
 * and description, not in the base title that equals() and hashCode() use.
 */
package app.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class SimpleKeyboardTheme extends KeyboardTheme {

    /**
     * Kept apart from the base title: getTitle(), getName() and equals() never see it.
     */
    String title2;
    String subtitle;
    String description;

    int state; //1 in use

    public SimpleKeyboardTheme() {
    }


    public void setThemeTitle(String title) {
        this.title2 = title;
    }

    public void setThemeSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThemeDescription(String description) {
        this.description = description;
    }

    public void setState(int state) {
        this.state = state;
    }

    // A theme synced from the user's account (type 7): its store key, package, VIP flag and preview.
    String pkgName;
    int vip;
    String preview;

    /**
     * load() sets key from createKey(), which returns null, so a key set here before load() is
     * replaced by null.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }

    @Override
    public String getPackageName() {
        // Falls back to the store key when no package name has been set.
        return pkgName != null ? pkgName : key;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        return vip == 1;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    @Override
    public void reset() {

    }

    @Override
    protected String createTitle() {
        return null;
    }

    @Override
    protected Drawable createIcon() {
        return null;
    }

    @Override
    protected int createShiftMode() {
        return 1;
    }

    @Override
    protected int computeType() {
        return 7;
    }

    @Override
    protected String createKey() {
        return null;
    }

    @Override
    public themestyle.DefaultTheme createKeyStyle() { return null; }

    @Override
    public Uri getUri(String str) { return null; }

    /**
     * Returns 0 whatever default is passed in.
     */
    @Override
    public int getIntOrDefault(String str, int i) { return 0; }

    @Override
    public int getIntValue(String str) { return 0; }

    @Override
    public Drawable getDrawableByName(String str) { return null; }

    @Override
    public Drawable getDrawableById(int i) { return null; }

    @Override
    public ColorStateList getColorStateListByName(String str) { return null; }

    public boolean isThemeActive() {
        return state == 1;
    }

    public String getThemeTitle() {
        return title2;
    }

    public String getThemeSubtitle() {
        return subtitle;
    }

    public String getThemeDescription() {
        return description;
    }
}
