/*
 * Lookups a theme answers: a Uri, an int with or without a fallback, a Drawable by name or by id,
 * or a ColorStateList.
 */
package app.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface ResourceProvider {

    Uri getUri(String str);

    int getIntOrDefault(String str, int defaultValue);

    int getIntValue(String str);

    Drawable getDrawableByName(String str);

    Drawable getDrawableById(int id);

    ColorStateList getColorStateListByName(String str);
}
