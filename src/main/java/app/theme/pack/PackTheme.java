package app.theme.pack;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import app.theme.SimpleKeyboardTheme;

import java.io.File;

/**
 * A downloaded theme pack (type 5): its images are PNG files named after the resource, in the
 * pack's folder. What the pack lacks comes from the default key style.
 */
public class PackTheme extends SimpleKeyboardTheme {

    private final PackThemeInfo info;

    public PackTheme(PackThemeInfo info, themestyle.DefaultTheme baseStyle) {
        this.info = info;
        load();
        keyStyle = baseStyle;
    }

    @Override
    protected int computeType() {
        return 5;
    }

    @Override
    protected String createTitle() {
        return info.name;
    }

    @Override
    protected String createKey() {
        return info.packageName;
    }

    /** The pack's own picture of its keyboard (keyboard_preview_screenshot.png), if it has one. */
    @Override
    protected Drawable createIcon() {
        return getDrawableByName("keyboard_preview_screenshot");
    }

    public PackThemeInfo getInfo() {
        return info;
    }

    public String getName() {
        return info.name;
    }

    public String getPackageName() {
        return info.packageName;
    }

    public String getFilePath() {
        return info.path;
    }

    @Override
    public Drawable getDrawableByName(String name) {
        File file = new File(info.path, name + ".png");
        if (file.exists()) {
            Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
            if (drawable != null) {
                return drawable;
            }
        }
        return keyStyle == null ? null : keyStyle.getDrawableByName(name);
    }

    /** A pack holds only images: its colours and numbers are the default key style's, else the caller's default. */
    @Override
    public int getIntOrDefault(String name, int defaultValue) {
        return keyStyleIntOrDefault(name, defaultValue);
    }

    @Override
    public ColorStateList getColorStateListByName(String name) {
        return keyStyle == null ? null : keyStyle.getColorStateListByName(name);
    }
}
