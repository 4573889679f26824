/*
 * Base type for a keyboard theme. Every constructor runs initialize(), which fixes the type
 * through computeType() and sets up the application context, an extras map and a drawable cache.
 * load() must then be called to fill the title, key, key style and shift mode from the create*
 * factories. Most behaviour hooks return neutral defaults (false, 0, null or the drawable passed
 * in) for subclasses to override. The static helpers classify layout resource ids and key codes,
 * and equality rests on type, shift mode and title only.
 */
package app.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.model.CustomTheme2;
import com.bralerix.themetry.keyboard.KeyIcons;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboardlayout.KeyboardLayoutConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Declares ResourceProvider but implements none of its methods, so each concrete subclass must
 * supply them.
 */
public abstract class KeyboardTheme implements ResourceProvider {
    protected Context context;
    protected ArrayMap<String, Object> extras;
    protected String key;
    protected themestyle.DefaultTheme keyStyle;
    /**
     * Values 1, 2 and 3 are named by getShiftModeName(); the field stays 0 until load() runs.
     */
    protected int shiftMode;
    protected String title;
    protected Drawable icon;
    private int type;
    protected SparseArray<Drawable> drawableCache;

    public interface KeyListener {
        void onKeyAdded(Keyboard keyboard);

        void onKeyRemoved(Keyboard keyboard);
    }

    protected abstract String createKey();

    public abstract themestyle.DefaultTheme createKeyStyle();

    /** The theme's name as its list shows it. */
    public String getName() {
        return title;
    }

    protected abstract Drawable createIcon();

    protected abstract int createShiftMode();

    protected abstract String createTitle();

    /**
     * Called from the base constructor before a subclass's own field initialisers have run, so an
     * override must not read that subclass's instance fields.
     */
    protected abstract int computeType();

    public void onViewAttached(View keyboardView) {
    }

    /**
     * Full opacity, 255 on the 0–255 alpha scale, unless a subclass overrides it.
     */
    public int getAlpha(Keyboard keyboard) {
        return 255;
    }

    public int getClickSound(Keyboard keyboard, SoundPool soundPool) {
        return 0;
    }

    public boolean isVisibleAlt() {
        return false;
    }

    public boolean isMarked() {
        return false;
    }

    public abstract void reset();

    /**
     * The context comes from the AppContext singleton, never from a constructor argument.
     */
    private void initialize() {
        this.type = computeType();
        this.context = AppContext.getInstance().getContext();
        this.extras = new ArrayMap<>();
        this.drawableCache = new SparseArray<>();
    }

    /** True when the theme brings its own key sound. */
    public boolean hasSound() {
        return false;
    }

    public boolean isPressed() {
        return false;
    }

    public boolean isFavorite() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public void setListener(Keyboard keyboard, View keyboardView, KeyListener keyListener) {
    }


    public void onLongPress(long delay) {
    }

    public boolean isDraggable() {
        return false;
    }

    public boolean isSwipeable() {
        return false;
    }

    public long getDelayMillis() {
        return 0L;
    }

    public long getStartTime() {
        return 0L;
    }

    public long getTouchTime(Keyboard keyboard, View keyboardView, int x, int y, int pressure, int time) {
        return 0L;
    }

    public long getHoldTime(Keyboard keyboard, View keyboardView) {
        return 0L;
    }

    public long getTimeout() {
        return 0L;
    }

    public boolean canSwipeKey(Keyboard keyboard) {
        return false;
    }

    /**
     * Until this runs, getTitle(), getName(), getKey() and getKeyStyle() return null and
     * getShiftMode() returns 0. Calling it again re-runs every factory and overwrites these
     * fields.
     */
    public void load() {
        this.title = createTitle();
        this.key = createKey();
        this.keyStyle = createKeyStyle();
        this.shiftMode = createShiftMode();
    }

    public void onKeyPressed(Keyboard keyboard) {
    }

    public boolean isSelected() {
        return false;
    }

    public float getKeyOffsetX(Keyboard keyboard) {
        return 0.0f;
    }

    public float getKeyOffsetY(Keyboard keyboard) {
        return 0.0f;
    }

    public void onHold(long holdTime) {
    }

    public boolean isLoaded() {
        return false;
    }

    public float getKeyHeightFactor(Keyboard keyboard) {
        return 0.0f;
    }

    public boolean isEnabledAlt() {
        return false;
    }

    public void onViewDetached(View keyboardView) {
    }

    public void onRepeat(long delay) {

    }

    public float getKeyIconScale(Keyboard keyboard) {
        return 0.0f;
    }

    public Set<Keyboard> getKeys() {
        return null;
    }

    public boolean isTransparent() {
        return false;
    }

    public void onCleared() {
    }

    @Nullable
    public ParallaxImage getParallaxImage() {
        return null;
    }

    public float getKeyLabelScale(Keyboard keyboard) {
        return 0.0f;
    }

    public Drawable loadDrawable(String name) {
        return null;
    }

    public Drawable getIconFor(Keyboard keyboard) {
        return null;
    }

    /**
     * Delegates to loadDrawable(), which returns null unless a subclass overrides it.
     */
    public Drawable resolveDrawable(String name) {
        return loadDrawable(name);
    }

    public Drawable getFallbackIcon(KeyIcons.Icon icon) {
        return null;
    }

    public Drawable decorateDrawable(KeyIcons.Icon icon, Drawable drawable) {
        return drawable;
    }

    public Drawable decorateIcon(Keyboard keyboard, Drawable drawable) {
        return drawable;
    }

    /**
     * Both scale factors default to 1, meaning unchanged, while the offset, height, icon and label
     * factors default to 0.
     */
    public float getKeyScaleY(Keyboard keyboard) {
        return 1.0f;
    }

    /**
     * A new empty list on each call, so a caller can add to it without affecting other callers.
     */
    public List<KeyboardLayoutConfig.GravityItem> getSuggestions() {
        return new ArrayList<>();
    }

    public float getKeyScaleX(Keyboard keyboard) {
        return 1.0f;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isActive() {
        return false;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShiftMode() {
        return this.shiftMode;
    }

    /**
     * Example: shiftMode 2 gives "flat"; 0 (before load()) or any value outside 1–3 gives "none".
     */
    public String getShiftModeName() {
        int i = this.shiftMode;
        if (i == 1) {
            return "normal";
        }
        if (i == 2) {
            return "flat";
        }
        if (i != 3) {
            return "none";
        }
        return "super";
    }

    public themestyle.DefaultTheme getKeyStyle() {
        return this.keyStyle;
    }

    /** The default key style's colour or number of that name (what a pack or theme app lacks), else the caller's default. */
    protected int keyStyleIntOrDefault(String name, int defaultValue) {
        // A null key style and a stored 0 are both treated as missing. For example, if getIntValue
        // returns 0 and the default is 255, the result is 255, so this method returns 0 only when
        // the default itself is 0.
        int value = keyStyle == null ? 0 : keyStyle.getIntValue(name);
        return value != 0 ? value : defaultValue;
    }

    public Drawable getIcon() {
        // Created lazily and then kept. If createIcon() returns null, it is tried again on the
        // next call.
        if (this.icon == null) {
            this.icon = createIcon();
        }
        return this.icon;
    }

    public String getKey() {
        return this.key;
    }

    /** The package the theme came from; a theme of no package answers its key. */
    public String getPackageName() {
        return this.key;
    }

    public boolean isHighlighted() {
        return false;
    }

    public boolean isCached() {
        return false;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardTheme)) {
            return false;
        }
        KeyboardTheme theme = (KeyboardTheme) obj;
        // The key, key style and icon are not compared, so two themes with the same type, shift
        // mode and title are equal even when their keys differ.
        if (getType() != theme.getType()) {
            return false;
        }

        if (this.shiftMode != theme.shiftMode) {
            return false;
        }

        return Objects.equals(getTitle(), theme.getTitle());
    }

    public KeyboardTheme() {
        initialize();
    }


    /**
     * Like the other constructors, this only runs initialize(); the argument is not read.
     */
    public KeyboardTheme(int i) {
        initialize();
    }

    public KeyboardTheme(Context context) {
        initialize();
    }

    public KeyboardTheme(CustomTheme2 theme) {
        initialize();
    }


    @Override
    public int hashCode() {
        // Uses the same three fields as equals(). Example: type 7, shift mode 1 and a null title
        // give ((7·31)+1)·31 + 0 = 6758.
        int i2 = ((getType() * 31) + this.shiftMode) * 31;
        return i2 + Objects.hashCode(getTitle());
    }

    public static boolean isSymbolLayout(int id) {
        return id == R.xml.kbd_symbols || id == R.xml.kbd_symbols_shift;
    }

    public static boolean isSpecialKeyCode(int id) {
        // True for space (32), newline (10) and five negative key codes.
        return id == -1 || id == -5 || id == -3 || id == -11 || id == 32 || id == 10 || id == -12;
    }

    public static boolean isFunctionKeyCode(int keyCode) {
        return keyCode == -21 || keyCode == -22 || keyCode == -23 || keyCode == -24;
    }

    public static boolean isPopupLayout(int id) {
        return id == R.xml.kbd_more_keys_keyboard_template || id == R.xml.kbd_suggestions_pane_template;
    }

    public static boolean isNumberLayout(int id) {
        return id == R.xml.kbd_number || id == R.xml.kbd_number_grid || id == R.xml.kbd_phone || id == R.xml.kbd_phone_symbols;
    }
}
