package dictionaries;

import java.util.Locale;

/**
 * Hears from an engine session when its dictionary for a locale has loaded.
 */
public interface SessionCallback {

    void onDictionaryLoaded(Locale locale);
}
