package app.theme.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.theme.SimpleKeyboardTheme;

/**
 * A theme an installed theme app ships (type 2): its resources are looked up by name in that
 * app's package; what the app lacks comes from the default key style.
 */
public class ApkTheme extends SimpleKeyboardTheme implements Comparable<ApkTheme> {

    private final Context packageContext;
    private final String themeName;

    public ApkTheme(Context packageContext, themestyle.DefaultTheme baseStyle) {
        this.packageContext = packageContext;
        ApplicationInfo info = packageContext.getApplicationInfo();
        CharSequence label = info == null ? null
                : packageContext.getPackageManager().getApplicationLabel(info);
        this.themeName = label == null ? packageContext.getPackageName() : label.toString();
        load();
        keyStyle = baseStyle;
    }

    @Override
    protected int computeType() {
        return 2;
    }

    @Override
    protected String createTitle() {
        return themeName;
    }

    @Override
    protected String createKey() {
        return packageContext.getPackageName();
    }

    /** The app's own picture of its keyboard (drawable keyboard_preview_screenshot), if it has one. */
    @Override
    protected Drawable createIcon() {
        return getDrawableByName("keyboard_preview_screenshot");
    }

    public String getThemeName() {
        return themeName;
    }

    public String getPackageName() {
        return packageContext.getPackageName();
    }

    private int identifier(String name, String type) {
        return packageContext.getResources().getIdentifier(name, type, packageContext.getPackageName());
    }

    @Override
    public Drawable getDrawableByName(String name) {
        int id = identifier(name, "drawable");
        if (id != 0) {
            try {
                return packageContext.getResources().getDrawable(id, null);
            } catch (Resources.NotFoundException ignore) {
            }
        }
        return keyStyle == null ? null : keyStyle.getDrawableByName(name);
    }

    /** The app's colour or integer of that name; else the default key style's, else the caller's default. */
    @Override
    public int getIntOrDefault(String name, int defaultValue) {
        int id = identifier(name, "color");
        if (id != 0) {
            return packageContext.getResources().getColor(id, null);
        }
        id = identifier(name, "integer");
        if (id != 0) {
            return packageContext.getResources().getInteger(id);
        }
        return keyStyleIntOrDefault(name, defaultValue);
    }

    @Override
    public ColorStateList getColorStateListByName(String name) {
        int id = identifier(name, "color");
        if (id != 0) {
            return packageContext.getResources().getColorStateList(id, null);
        }
        return keyStyle == null ? null : keyStyle.getColorStateListByName(name);
    }

    public ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig();
    }

    /**
     * The entry a theme app puts in the keyboard's toolbar: the page it opens (string
     * keyboard_toolbar_ad_url; with keyboard_toolbar_ad_title it opens in the app's web page) and
     * its images. Anything the theme app lacks is null.
     */
    public class ToolbarConfig {
        public final String url = string("keyboard_toolbar_ad_url");
        public final String title = string("keyboard_toolbar_ad_title");

        public Drawable getDrawable(String name) {
            return identifier(name, "drawable") != 0 ? getDrawableByName(name) : null;
        }

        private String string(String name) {
            int id = identifier(name, "string");
            return id != 0 ? packageContext.getResources().getString(id) : null;
        }
    }

    @Override
    public int compareTo(ApkTheme o) {
        return themeName.compareTo(o.themeName);
    }
}
