package app.process;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Reads and writes the app's default shared preferences. Getters without a default return
 * "" / 0 / false; the "WithDefault" forms take the default explicitly.
 */
public final class PrefsUtils {

    private PrefsUtils() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static String getStringWithDefault(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static String getStringOrDefault(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static int getIntWithDefault(Context context, String key, int def) {
        return getInt(context, key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void setLong(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static boolean getBool(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBool(Context context, String key, boolean def) {
        return getBoolean(context, key, def);
    }

    public static boolean getBoolWithDefault(Context context, String key, boolean def) {
        return getBoolean(context, key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBool(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static float getFloatWithDefault(Context context, String key, float def) {
        return prefs(context).getFloat(key, def);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /** Writes every entry of the map, each with the type of its value. */
    @SuppressWarnings("unchecked")
    public static void putAll(Context context, Map<String, ?> map) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, ?> e : map.entrySet()) {
            Object v = e.getValue();
            if (v == null) {
                editor.remove(e.getKey());
            } else if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else if (v instanceof Set) {
                editor.putStringSet(e.getKey(), (Set<String>) v);
            } else {
                editor.putString(e.getKey(), v.toString());
            }
        }
        editor.apply();
    }
}
