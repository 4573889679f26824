package app.utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between stored strings and lists.
 */
public class CollectionUtils {

    /** Reads a JSON array; an empty or broken string gives an empty list. */
    public static List<Object> parseList(String json) {
        List<Object> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.get(i));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    public static String joinList(List<Object> list) {
        return new JSONArray(list).toString();
    }

    /** A blank output text has nothing to show, so its key shows the label. */
    public static boolean shouldUseLabel(String text) {
        return text.trim().isEmpty();
    }

    /** The code points of the string, in order. */
    public static int[] toCodePoints(String text) {
        return text.codePoints().toArray();
    }
}
