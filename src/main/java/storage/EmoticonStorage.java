package storage;

import android.content.Context;
import android.text.TextUtils;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

import app.process.PrefsUtils;
import util.GsonHolder;

/**
 * The emoticon sets the user has added: their names (upper-cased titles) in the order the user
 * keeps them, the names of those downloaded from the store, and each downloaded set's entity.
 */
public final class EmoticonStorage {

    private static final String KEY_CUSTOM_NAMES = "emoticon_custom_names";
    private static final String KEY_DOWNLOADED_NAMES = "emoticon_downloaded_names";
    private static final String KEY_ENTITY = "emoticon_entity_";

    private EmoticonStorage() {
    }

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    private static String nameOf(EmoticonEntity entity) {
        return entity.title == null ? "" : entity.title.toUpperCase(Locale.ROOT);
    }

    private static ArrayList<String> names(String key) {
        String json = PrefsUtils.getString(context(), key, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        ArrayList<String> names = GsonHolder.gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return names == null ? new ArrayList<>() : names;
    }

    private static void putNames(String key, ArrayList<String> names) {
        PrefsUtils.putString(context(), key, GsonHolder.gson().toJson(names));
    }

    public static ArrayList<String> getCustomNames() {
        return names(KEY_CUSTOM_NAMES);
    }

    /** The downloaded sets' names, upper-cased when upperCase (as they are stored). */
    public static ArrayList<String> getDownloadedNames(boolean upperCase) {
        ArrayList<String> names = names(KEY_DOWNLOADED_NAMES);
        if (upperCase) {
            for (int i = 0; i < names.size(); i++) {
                names.set(i, names.get(i).toUpperCase(Locale.ROOT));
            }
        }
        return names;
    }

    public static EmoticonEntity getEmoticonEntity(String name) {
        String json = PrefsUtils.getString(context(), KEY_ENTITY + name, null);
        return TextUtils.isEmpty(json) ? null : GsonHolder.gson().fromJson(json, EmoticonEntity.class);
    }

    /** Adds a downloaded set (last in the user's order), or updates it when already added. */
    public static void save(EmoticonEntity entity) {
        String name = nameOf(entity);
        PrefsUtils.putString(context(), KEY_ENTITY + name, GsonHolder.gson().toJson(entity));
        ArrayList<String> downloaded = names(KEY_DOWNLOADED_NAMES);
        if (!downloaded.contains(name)) {
            downloaded.add(name);
            putNames(KEY_DOWNLOADED_NAMES, downloaded);
        }
        ArrayList<String> custom = names(KEY_CUSTOM_NAMES);
        if (!custom.contains(name)) {
            custom.add(name);
            putNames(KEY_CUSTOM_NAMES, custom);
        }
    }

    public static void removeEmoticon(EmoticonEntity entity) {
        String name = nameOf(entity);
        ArrayList<String> downloaded = names(KEY_DOWNLOADED_NAMES);
        if (downloaded.remove(name)) {
            putNames(KEY_DOWNLOADED_NAMES, downloaded);
        }
        ArrayList<String> custom = names(KEY_CUSTOM_NAMES);
        if (custom.remove(name)) {
            putNames(KEY_CUSTOM_NAMES, custom);
        }
        PrefsUtils.remove(context(), KEY_ENTITY + name);
    }
}
