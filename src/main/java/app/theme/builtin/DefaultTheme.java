package app.theme.builtin;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import app.theme.SimpleKeyboardTheme;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A theme built into the keyboard (type 1): a named key style of the app's resources.
 */
public class DefaultTheme extends SimpleKeyboardTheme {

    private static final int[] STYLES = {R.style.KeyboardTheme_Default, R.style.KeyboardTheme_WIND};
    private static final int[] PICTURES = {R.drawable.theme_preview_default, R.drawable.theme_preview_wind};

    private final int id;

    public DefaultTheme(int id) {
        this.id = id;
        load();
    }

    @Override
    protected int computeType() {
        return 1;
    }

    @Override
    protected String createTitle() {
        return DefaultThemeIds.NAMES[id];
    }

    @Override
    protected String createKey() {
        return DefaultThemeIds.NAMES[id];
    }

    @Override
    protected Drawable createIcon() {
        return context.getDrawable(PICTURES[id]);
    }

    @Override
    public themestyle.DefaultTheme createKeyStyle() {
        return new themestyle.DefaultTheme(STYLES[id]);
    }

    /** Values are those of the key style; 0 means the style has none. */
    @Override
    public int getIntOrDefault(String name, int defaultValue) {
        return keyStyleIntOrDefault(name, defaultValue);
    }

    @Override
    public Drawable getDrawableByName(String name) {
        return keyStyle.getDrawableByName(name);
    }

    @Override
    public ColorStateList getColorStateListByName(String name) {
        return keyStyle.getColorStateListByName(name);
    }
}
