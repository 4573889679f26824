package util;

import android.content.Context;

import com.bralerix.application.AppContext;
import com.google.gson.Gson;

import app.process.PrefsUtils;

/**
 * The one shared Gson instance, and small values kept in the app's preferences
 * (for example the time of the last weather fetch).
 */
public final class GsonHolder {

    public static final Gson gson = new Gson();

    private GsonHolder() {
    }

    public static Gson gson() {
        return gson;
    }

    public static Gson getGson() {
        return gson;
    }

    public static void saveLong(String key, long value) {
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            PrefsUtils.putLong(context, key, value);
        }
    }

    public static long getLong(String key, long def) {
        Context context = AppContext.getInstance().getContext();
        return context == null ? def : PrefsUtils.getLong(context, key, def);
    }

    public static void putBoolean(String key, boolean value) {
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            PrefsUtils.putBoolean(context, key, value);
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        Context context = AppContext.getInstance().getContext();
        return context == null ? def : PrefsUtils.getBoolean(context, key, def);
    }

    /** Deletes the object saved under key in the "saved_objects" directory, if there is one. */
    public static void removeObject(String key) {
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            new java.io.File(context.getDir("saved_objects", Context.MODE_PRIVATE), key).delete();
        }
    }
}
