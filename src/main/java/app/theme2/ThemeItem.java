/*
 * Adapts a user-built CustomTheme2 to the KeyboardTheme interface, so the keyboard can ask it for
 * colors, drawables and color lists by key name. Each lookup first handles the names the custom
 * theme overrides, often depending on whether the theme uses flat resources or on its version. For
 * every other name it falls back to keyStyle, and createKeyStyle supplies a default style from the
 * KeyboardTheme_WIND resource. Type, key, title, icon and shift mode come from the create and
 * compute overrides.
 */
package app.theme2;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bralerix.font.FontInfo;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.model.CustomTheme2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.BitmapUtils;
import app.theme.KeyboardTheme;
import app.theme.ThemeManager;
import themestyle.DefaultTheme;

public class ThemeItem extends KeyboardTheme implements Comparable<ThemeItem> {

    /**
     * Null after the no-argument constructor; most accessors then throw NullPointerException, and
     * only createIcon and compareTo check for null.
     */
    private CustomTheme2 theme;

    public ThemeItem() {
        super();
    }

    public ThemeItem(CustomTheme2 theme2) {
        super(theme2);
        theme = theme2;
    }

    @Override
    protected int computeType() {
        return 3;
    }

    public int getButtonEffectType() {
        return theme.getButtonEffectType();
    }

    public CustomTheme2 getTheme() {
        return theme;
    }

    public FontInfo getFont() {
        return theme.font;
    }

    public float getScaledFontSize(float sd) {
        return theme.getFontSize(sd);
    }

    public String getTimeStampText() {
        return String.valueOf(theme.timeStamp);
    }

    public int getKeyBorderStyle() {
        return theme.getKeyBorderStyle();
    }

    public String getPreviewImagePath() {
        return theme.previewImagePath;
    }

    public int getTextColor() {
        return theme.textColor;
    }

    public int getVersion() {
        return theme.version;
    }

    public void setFont(FontInfo fontInfo) {
        theme.font = fontInfo;
    }

    @Override
    public Uri getUri(String keyName) {
        return null;
    }

    /**
     * Returns a theme-derived color for the names it overrides. When a case breaks instead of
     * returning, for example keyPreviewTextColor on a non-flat theme, the value comes from
     * keyStyle.
     */
    @Override
    public int getIntOrDefault(String keyName, int def) {
        switch (keyName) {
            case "keyTextInactivatedColor":
            case "keyHintLetterColor":
            case "keyShiftedLetterHintActivatedColor":
            case "keyShiftedLetterHintInactivatedColor":
            case "colorSuggested":
            case "colorAutoCorrect":
            case "colorTypedWord":
                return theme.textColor;
            case "spacebarTextColor":
                // Flat themes use the hint label color for spacebar text, and other themes reuse
                // the main text color.
                return theme.isFlatResource() ? theme.hintLabelColor : theme.textColor;
            case "keyPreviewTextColor":
                if (theme.isFlatResource()) {
                    return theme.textColor;
                }
                break;
            case "keyHintLabelColor":
                return theme.hintLabelColor;
            case "flatKeyboardDivider":
                // Only shift mode 2 uses the theme's divider color (createShiftMode returns 2 when
                // theme.type is 1); in any other mode keyStyle decides.
                if (2 == shiftMode) {
                    return theme.getDividerColor();
                }
                break;
            case "gestureTrailColor":
                return theme.gestureLineColor;
            case "emojiBaseContainerColor":
                if (theme.isFlatResource()) {
                    return theme.textColor;
                }
                break;
            case "emojiBottomBtnPressedBgColor":
                // On flat themes this is the text color at alpha 48; otherwise 0, a fully
                // transparent color.
                return theme.isFlatResource() ? BitmapUtils.applyAlpha(48, theme.textColor) : 0;
            case "emojiBottomIconNormalColor":
                return theme.textColor;
            case "emojiBottomgBgColor":
                // Flat themes below version 4 put a fixed alpha of 48 on the divider color, and
                // version 4 and up use keyBorderOpacity instead; non-flat themes get the constant
                // 0x55555555.
                return theme.isFlatResource() ? (theme.version < 4 ? BitmapUtils.applyAlpha(48, theme.dividerColor) : BitmapUtils.applyAlpha(theme.keyBorderOpacity, theme.dividerColor)) : 0x55555555;
            default:
                break;
        }
        // Reached for every name not handled above and for every case that broke out of the
        // switch.
        return keyStyle.getIntValue(keyName);
    }

    @Override
    public int getIntValue(String keyName) {
        return getIntOrDefault(keyName, 0);
    }

    @Override
    public Drawable getDrawableByName(String keyName) {
        switch (keyName) {
            case "android_background":
                return theme.createMoreKeyboardContainerBg(context);
            case "keyBackground":
                Drawable keyBg = theme.createKeyBackground(context);
                // createKeyBackground may return null, and then the default style's key background
                // is used.
                return (keyBg == null) ? keyStyle.getDrawableByName(keyName) : keyBg;
            case "keyBackground_InMoreKeysKeyboardView":
                return theme.createMoreKeyBackground(context);
            case "keyboardBackground":
                return theme.createKeyboardBackground(context);
            case "keyPreviewBG":
                // Popup drawables exist only from theme version 2, so older themes use the default
                // preview background.
                if (theme.version >= 2) {
                    return theme.createPopupDrawable(context);
                }
                break;
            case "suggestionMenuKeyBackground":
                if (theme.isFlatResource()) {
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // The pressed entry must be added before the empty state set, because
                    // StateListDrawable picks the first match and an empty set matches every
                    // state.
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                            new ColorDrawable(BitmapUtils.applyAlpha(48, theme.textColor)));
                    stateListDrawable.addState(new int[]{}, new ColorDrawable(0));
                    return stateListDrawable;
                }
                break;
            case "emojiDeleteKeyIcon":
                Bitmap bitmapDelete = BitmapUtils.tintBitmap(context.getResources(), R.drawable.ic_keyboard_symbol_delete, theme.textColor);
                if (bitmapDelete != null) {
                    return new BitmapDrawable(context.getResources(), bitmapDelete);
                }
                // falls through to the alphabet icon when the delete icon can't be tinted
            case "iconAlphabet":
                Bitmap bitmapAlphabet = BitmapUtils.tintBitmap(context.getResources(), R.drawable.ic_keyboard_symbol_abc, theme.textColor);
                if (bitmapAlphabet != null) {
                    return new BitmapDrawable(context.getResources(), bitmapAlphabet);
                }
                // After a fall-through from emojiDeleteKeyIcon, the abc icon is returned, and if
                // that also fails keyStyle is asked for the original name, emojiDeleteKeyIcon.
                break;
            default:
                break;
        }
        return keyStyle.getDrawableByName(keyName);
    }

    @Override
    public Drawable getDrawableById(int id) {
        return theme.getCustomColorIconBitmap(id);
    }

    @Override
    public ColorStateList getColorStateListByName(String keyName) {
        switch (keyName) {
            case "keyTextColor":
                return theme.createTextColorDrawable();
            case "moreKeysKeyboardKeyTextColor":
                // Flat themes take this color list from the theme, and other themes take it from
                // the default style.
                return theme.isFlatResource() ? theme.createTextColorDrawable() : keyStyle.getColorStateListByName(keyName);
            default:
                break;
        }
        return keyStyle.getColorStateListByName(keyName);
    }

    @Override
    @SuppressLint("WrongConstant")
    public DefaultTheme createKeyStyle() {
        return ThemeManager.getInstance().loadKeyStyle(R.style.KeyboardTheme_WIND);
    }

    @Override
    protected String createKey() {
        // The same constant key is returned for every instance rather than one per theme.
        return "DIY Keyboard";
    }

    @Override
    protected String createTitle() {
        // The title is the theme's timestamp as text, the same value that getTimeStampText
        // returns.
        return String.valueOf(theme.timeStamp);
    }

    @Override
    protected Drawable createIcon() {
        Drawable icon = null;
        // Returns null when there is no theme or no preview image path.
        if (theme != null && !TextUtils.isEmpty(theme.previewImagePath)) {
            String pathMem = theme.previewImagePath;
            Bitmap bitmap = BitmapUtils.decodeFile(pathMem);
            icon = BitmapUtils.toDrawable(context.getResources(), bitmap);
        }
        return icon;
    }

    @Override
    protected int createShiftMode() {
        // Theme type 1 maps to shift mode 2, the mode getIntOrDefault checks for the divider
        // color; any other type gives mode 1.
        return 1 == theme.type ? 2 : 1;
    }

    @Override
    public void reset() {
        keyStyle.reset();
    }

    @Override
    public int getAlpha(Keyboard keyboard) {
        // The alpha is the theme's key border opacity whichever keyboard is passed.
        return theme.keyBorderOpacity;
    }

    public boolean canChangeFont() {
        return theme.canChangeFont();
    }

    @Override
    public int compareTo(ThemeItem o) {
        // A null argument or a missing theme sorts this item first with -1; otherwise the order
        // follows CustomTheme2.compareTo.
        if (o == null || theme == null) {
            return -1;
        }
        return theme.compareTo(o.theme);
    }

    public void deleteImage() {
        theme.deleteImage();
    }

    public Bitmap getButtonEffectImage() {
        return theme.getButtonEffectImage();
    }
}
