package com.bralerix.model;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bralerix.font.FontInfo;
import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.quaberia.diy.theme.res.button.model.ButtonInfo;
import com.quaberia.diy.theme.res.effect.ButtonEffectItem;

import app.process.BitmapUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A theme the user made in the DIY editor: a background image and the colours of the keys drawn
 * on it, saved as JSON. Type 1 is a flat theme (keys without their own background).
 */
public class CustomTheme2 implements Comparable<CustomTheme2> {

    public long timeStamp;
    public String backgroundImagePath;
    public String previewImagePath;
    public String buttonEffectImagePath;
    public int textColor = Color.WHITE;
    public int hintLabelColor = Color.WHITE;
    public int dividerColor = Color.WHITE;
    public int popupBackgroundColor = Color.DKGRAY;
    public int gestureLineColor = Color.WHITE;
    public int keyBorderOpacity = 48;
    public int keyBorderStyle;
    public int buttonEffectType;
    public float fontScale = 1f;
    public int version;
    public int type;
    public FontInfo font;
    /** The picked background as chosen (a content or file uri), before blur and brightness. */
    public String originalImagePath;
    /** The server url of a picked background; empty for a gallery image. */
    public String downloadUrl;
    public float blur;
    public float brightness;
    public int backgroundColor;
    /** The folder of a downloaded button style (key border style 2). */
    public String buttonStylePath;
    /** True once the theme as it stands has been saved; any edit sets it back to false. */
    public boolean isSaved;
    public ButtonEffectItem buttonEffect;
    private Sound sound;
    private FontInfo typefaceFont;
    private Typeface typeface;

    /** A new theme, stamped with the time it was begun, on the bundled background (its text is white). */
    public static CustomTheme2 createDefaultTheme() {
        CustomTheme2 theme = new CustomTheme2();
        theme.timeStamp = System.currentTimeMillis();
        theme.originalImagePath = theme.downloadUrl = "file:///android_asset/images/theme/custom_background_1.webp";
        return theme;
    }

    public Sound getSound() {
        return sound;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    /** Style 0 flat, 1 normal (both drawn here), 2 a downloaded style whose folder info names. */
    public void setKeyBorderStyle(int style, ButtonInfo info) {
        keyBorderStyle = style;
        buttonStylePath = style == 2 && info != null && info.getDir() != null
                ? info.getDir().getAbsolutePath() : null;
    }

    public ButtonInfo getButtonInfo() {
        if (keyBorderStyle == 2 && buttonStylePath != null) {
            try {
                return new ButtonInfo(new File(buttonStylePath));
            } catch (Exception e) {
                return ButtonInfo.Companion.getDefault();
            }
        }
        return keyBorderStyle == 1 ? ButtonInfo.Companion.getNormal() : ButtonInfo.Companion.getFlat();
    }

    /** The effect's image is effect.png in its unpacked folder; an effect with no folder has none. */
    public void setButtonEffect(ButtonEffectItem item) {
        buttonEffect = item;
        buttonEffectType = item.getType();
        File dir = item.getFile();
        buttonEffectImagePath = dir != null ? new File(dir, "effect.png").getAbsolutePath() : null;
    }

    public Uri getOriginalBackgroundUri() {
        return Uri.parse(originalImagePath);
    }

    public File getOriginalBackgroundFile(Context context) {
        return new File(getThemeDir(context), timeStamp + "_orig.jpg");
    }

    public boolean hasDefaultButtonStyle() {
        return keyBorderStyle == 0;
    }

    public void setDefaultButtonStyle() {
        setKeyBorderStyle(0, null);
    }

    /** The typeface of the theme's font, read once per font; null for the keyboard's own. */
    public Typeface getFontTypeface(Context context) {
        if (font != typefaceFont) {
            typefaceFont = font;
            typeface = font != null ? font.getTypeface(context) : null;
        }
        return typeface;
    }

    public boolean hasDefaultFontStyle() {
        return font == null;
    }

    public void setDefaultFontStyle() {
        font = null;
    }

    public boolean hasDefaultButtonEffectStyle() {
        return buttonEffectType == 0 && buttonEffectImagePath == null;
    }

    public void setDefaultButtonEffectStyle() {
        buttonEffect = null;
        buttonEffectType = 0;
        buttonEffectImagePath = null;
    }

    public void setDefaultSoundStyle() {
        sound = null;
    }

    public boolean isFlatResource() {
        return type == 1;
    }

    public int getButtonEffectType() {
        return buttonEffectType;
    }

    public int getKeyBorderStyle() {
        return keyBorderStyle;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public float getFontSize(float size) {
        return size * fontScale;
    }

    /** A DIY theme lets the user pick its font. */
    public boolean canChangeFont() {
        return true;
    }

    public File getBackgroundFile(Context context) {
        return new File(getThemeDir(context), timeStamp + ".jpg");
    }

    public File getPreviewFile(Context context) {
        return new File(getThemeDir(context), timeStamp + "_prev.jpg");
    }

    private static File getThemeDir(Context context) {
        File dir = new File(context.getFilesDir(), "custom_themes");
        dir.mkdirs();
        return dir;
    }

    public Drawable createKeyboardBackground(Context context) {
        return TextUtils.isEmpty(backgroundImagePath) ? new ColorDrawable(Color.BLACK)
                : Drawable.createFromPath(backgroundImagePath);
    }

    /** Style 0 (the Default button) draws no key: the labels stand on the theme's background. */
    public Drawable createKeyBackground(Context context) {
        if (keyBorderStyle == 0) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(keyBorderStyle == 2 ? 24f : 8f);
        drawable.setColor(BitmapUtils.applyAlpha(keyBorderOpacity, dividerColor));
        return drawable;
    }

    public Drawable createMoreKeyBackground(Context context) {
        return keyBorderStyle != 0 ? createKeyBackground(context) : new ColorDrawable(popupBackgroundColor);
    }

    public Drawable createMoreKeyboardContainerBg(Context context) {
        return new ColorDrawable(popupBackgroundColor);
    }

    public Drawable createPopupDrawable(Context context) {
        return new ColorDrawable(popupBackgroundColor);
    }

    public ColorStateList createTextColorDrawable() {
        return ColorStateList.valueOf(textColor);
    }

    public Drawable getCustomColorIconBitmap(int resId) {
        return BitmapUtils.getTintedDrawable(
                com.bralerix.application.AppContext.getInstance().getContext(), resId, textColor);
    }

    public Bitmap getButtonEffectImage() {
        return TextUtils.isEmpty(buttonEffectImagePath) ? null
                : BitmapFactory.decodeFile(buttonEffectImagePath);
    }

    public void deleteImage() {
        if (backgroundImagePath != null) {
            new File(backgroundImagePath).delete();
        }
        if (previewImagePath != null) {
            new File(previewImagePath).delete();
        }
    }

    /** Newer themes first. */
    @Override
    public int compareTo(CustomTheme2 o) {
        return Long.compare(o.timeStamp, timeStamp);
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("timeStamp", timeStamp);
            o.put("backgroundImagePath", backgroundImagePath);
            o.put("previewImagePath", previewImagePath);
            o.put("buttonEffectImagePath", buttonEffectImagePath);
            o.put("textColor", textColor);
            o.put("hintLabelColor", hintLabelColor);
            o.put("dividerColor", dividerColor);
            o.put("popupBackgroundColor", popupBackgroundColor);
            o.put("gestureLineColor", gestureLineColor);
            o.put("keyBorderOpacity", keyBorderOpacity);
            o.put("keyBorderStyle", keyBorderStyle);
            o.put("buttonEffectType", buttonEffectType);
            o.put("fontScale", fontScale);
            o.put("version", version);
            o.put("type", type);
            o.put("originalImagePath", originalImagePath);
            o.put("downloadUrl", downloadUrl);
            o.put("blur", blur);
            o.put("brightness", brightness);
            o.put("backgroundColor", backgroundColor);
            o.put("buttonStylePath", buttonStylePath);
            o.put("isSaved", isSaved);
            if (font != null) {
                JSONObject f = new JSONObject();
                f.put("name", font.name);
                f.put("path", font.getFilePath());
                f.put("source", font.source);
                f.put("packageName", font.packageName);
                f.put("isAsset", font.isAsset);
                f.put("type", font.type);
                o.put("font", f);
            }
            if (sound != null) {
                o.put("sound", new JSONObject(new Gson().toJson(sound)));
            }
        } catch (JSONException ignore) {
        }
        return o;
    }

    public static CustomTheme2 fromJSON(JSONObject o) {
        CustomTheme2 t = new CustomTheme2();
        t.timeStamp = o.optLong("timeStamp");
        t.backgroundImagePath = o.optString("backgroundImagePath", null);
        t.previewImagePath = o.optString("previewImagePath", null);
        t.buttonEffectImagePath = o.optString("buttonEffectImagePath", null);
        t.textColor = o.optInt("textColor", t.textColor);
        t.hintLabelColor = o.optInt("hintLabelColor", t.hintLabelColor);
        t.dividerColor = o.optInt("dividerColor", t.dividerColor);
        t.popupBackgroundColor = o.optInt("popupBackgroundColor", t.popupBackgroundColor);
        t.gestureLineColor = o.optInt("gestureLineColor", t.gestureLineColor);
        t.keyBorderOpacity = o.optInt("keyBorderOpacity", t.keyBorderOpacity);
        t.keyBorderStyle = o.optInt("keyBorderStyle");
        t.buttonEffectType = o.optInt("buttonEffectType");
        t.fontScale = (float) o.optDouble("fontScale", 1);
        t.version = o.optInt("version");
        t.type = o.optInt("type");
        t.originalImagePath = o.optString("originalImagePath", null);
        t.downloadUrl = o.optString("downloadUrl", null);
        t.blur = (float) o.optDouble("blur", 0);
        t.brightness = (float) o.optDouble("brightness", 0);
        t.backgroundColor = o.optInt("backgroundColor");
        t.buttonStylePath = o.optString("buttonStylePath", null);
        t.isSaved = o.optBoolean("isSaved");
        JSONObject f = o.optJSONObject("font");
        if (f != null) {
            t.font = new FontInfo(f.optString("name", null), f.optString("path", null),
                    f.optString("source", null), f.optString("packageName", null),
                    f.optBoolean("isAsset"), f.optInt("type"));
        }
        JSONObject s = o.optJSONObject("sound");
        t.sound = s == null ? null : new Gson().fromJson(s.toString(), Sound.class);
        return t;
    }
}
