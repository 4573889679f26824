package dictionaries;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import dictionary.DictionaryEvent;
import keyboard.event.KeyEventHolder;

/**
 * Where the downloaded dictionaries of each locale lie: files/dicts/<locale>_<type>_<version>.dict.
 */
public class DictionaryFacade {

    private static DictionaryFacade instance;
    private final File folder;

    private DictionaryFacade(Context context) {
        folder = new File(context.getFilesDir(), "dicts");
    }

    public static synchronized DictionaryFacade getInstance(Context context) {
        if (instance == null) {
            instance = new DictionaryFacade(context.getApplicationContext());
        }
        return instance;
    }

    /** The path of the locale's dictionary of that type and version, or null when not downloaded. */
    public String getDictionaryPath(Locale locale, int type, int version) {
        File file = new File(folder, locale + "_" + type + "_" + version + ".dict");
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Announces the locale's downloaded main dictionary (type 0, version 0), if there is one, so
     * the keyboard loads it (DICTIONARY_AVAILABLE).
     */
    public void loadLocale(Locale locale) {
        String path = getDictionaryPath(locale, 0, 0);
        if (path != null) {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.DICTIONARY_AVAILABLE,
                    new DictionaryEvent("main", path)));
        }
    }
}
