package com.bralerix.model;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.bralerix.font.FontInfo;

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

    /** Style 0 keeps the key style's own key background (null). */
    public Drawable createKeyBackground(Context context) {
        if (keyBorderStyle == 0) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(keyBorderStyle == 2 ? 24f : 8f);
        drawable.setColor(BitmapUtils.applyAlpha(keyBorderOpacity, dividerColor));
        return drawable;
    }

    public Drawable createMoreKeyBackground(Context context) {
        Drawable key = createKeyBackground(context);
        return key != null ? key : new ColorDrawable(popupBackgroundColor);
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
        return t;
    }
}
