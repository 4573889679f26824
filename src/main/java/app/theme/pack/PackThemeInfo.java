package app.theme.pack;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a downloaded theme pack lives: its name, the folder of its files and the package it came
 * for.
 */
public class PackThemeInfo {
    public String name;
    public String path;
    public String packageName;

    public PackThemeInfo(String name, String path, String packageName) {
        this.name = name;
        this.path = path;
        this.packageName = packageName;
    }

    /** A pack needs a name and a folder. */
    public boolean isValid() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(path);
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("path", path);
            object.put("packageName", packageName);
        } catch (JSONException ignore) {
        }
        return object;
    }

    public static PackThemeInfo fromJson(JSONObject object) {
        return new PackThemeInfo(object.optString("name", null), object.optString("path", null),
                object.optString("packageName", null));
    }
}
