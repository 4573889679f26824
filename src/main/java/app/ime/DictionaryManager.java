package app.ime;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import engine.ServiceSettingChecker;

/**
 * Which dictionaries ("main", ...) the suggestion engine has loaded for the input locale. Loading
 * one makes the engine again, which loads the locale's dictionaries on its next suggestion.
 */
public class DictionaryManager {

    private final Set<String> loaded = new HashSet<>();

    /** A new service starts with no dictionary loaded. */
    public synchronized void initialize(Locale locale, ServiceSettingChecker checker) {
        loaded.clear();
    }

    public synchronized boolean isDictionaryLoaded(String dictType) {
        return loaded.contains(dictType);
    }

    public synchronized void loadDictionary(String dictType) {
        SuggestionManager.getInstance().reloadEngine();
        loaded.add(dictType);
    }
}
