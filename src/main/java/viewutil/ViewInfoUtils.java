package viewutil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON of one view in a traversal: its box on screen (left, top, width, height) and an id.
 */
public class ViewInfoUtils {

    public static JSONObject createViewInfo(int left, int top, int width, int height) {
        JSONObject info = new JSONObject();
        try {
            info.put("x", left);
            info.put("y", top);
            info.put("width", width);
            info.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static void putId(JSONObject info, String id) {
        try {
            info.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The same JSON text; two nulls are equal. */
    public static boolean isEqual(JSONObject a, JSONObject b) {
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }
}
