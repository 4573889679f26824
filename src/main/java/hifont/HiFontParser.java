package hifont;

import android.content.Context;

import com.xinmei365.fontsdk.bean.Font;

import org.json.JSONObject;

/**
 * The HiFont app's promotion item (the asset promition_hifont.json) as a font SDK item: its key,
 * name, picture and the promoted app's package.
 */
public final class HiFontParser {

    private HiFontParser() {
    }

    public static Font parse(Context context, JSONObject json) {
        Font font = new Font();
        font.setFontKey(json.optString("fontKey"));
        font.setFontName(json.optString("fontName"));
        font.setShowImg(json.optString("showImg"));
        font.setPkgName(json.optString("pkgName"));
        return font;
    }
}
