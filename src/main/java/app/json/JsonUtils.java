/*
 * Null-tolerant org.json helpers: parsing never throws, and string reads fall back to a default
 * instead of failing. The two short getters just pass a null default to their OrDefault variants.
 */
package app.json;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * A null object yields a fresh empty array, but a missing key or a non-array value yields
     * whatever optJSONArray returns, which in org.json is null.
     */
    public static JSONArray getArrayFromObject(JSONObject jsonObject, String arrayKey) {
        if (jsonObject == null) {
            return new JSONArray();
        }
        return jsonObject.optJSONArray(arrayKey);
    }

    public static JSONObject parseJsonObject(String jsonString) {
        try {
            return new JSONObject(jsonString);
        } catch (Exception e) {
            // Malformed text, and a null string, both end here, so the caller always gets an
            // object and never an exception.
            return new JSONObject();
        }
    }

    public static String getArrayString(JSONArray array, int index) {
        return getArrayStringOrDefault(array, index, null);
    }

    public static String getArrayStringOrDefault(JSONArray array, int index, String defaultValue) {
        // An index past the end returns the default before optString is reached; otherwise
        // optString turns a non-string value into its text and uses the default for a missing or
        // null entry.
        if (array == null || index >= array.length()) {
            return defaultValue;
        }
        return array.optString(index, defaultValue);
    }

    public static String getObjectString(JSONObject object, String key) {
        return getObjectStringOrDefault(object, key, null);
    }

    public static String getObjectStringOrDefault(JSONObject object, String key, String defaultValue) {
        if (object == null) {
            return defaultValue;
        }
        return object.optString(key, defaultValue);
    }
}
