package dictionaries;

import android.content.Context;

import java.io.File;
import java.util.Locale;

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
}
