/*
 * Defines what each engine session offers: loading a dictionary per locale, looking up and
 * updating suggestions, and adding, removing, replacing and committing words.
 * EngineManager.createEngine hands back one of three session classes through this type, so callers
 * work with it without knowing which engine is active.
 */
package engine;

import app.ime.CurrentInput;

import suggestions.SuggestedWords;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.ComposedWord;
import com.android.inputmethod.latin.SessionOptions;
import com.android.inputmethod.latin.SuggestionFlags;

import java.util.Locale;

public interface InputEngine {
    boolean addSuggestion(String targetWord, EngineSource link, String qualifier, int frequency, SuggestionFlags suggestionFlags);

    void addEntry(String dictionaryName, String command);

    void commitWord(String text);

    boolean containsWord(String text);

    String getEngineName();

    SuggestedWords getProximitySuggestions(ComposedWord composing, CurrentInput input, EngineSource link, ProximityInfo info, int[] codes, int offset, int mode);

    /**
     * Returns an EngineSource, the same type that addSuggestion, updateSuggestion and
     * getProximitySuggestions take as link.
     */
    EngineSource getSuggestions(ComposedWord composing, SessionOptions options, CurrentInput input, boolean shortcutOnly);

    boolean isInDictionary(String text);

    boolean isReady();

    void loadDictionary(Locale locale, ServiceSettingChecker context);

    void onDestroy();

    void removeWord(String word);

    void replaceWord(String oldWord, String newWord);

    void setLocale(Locale locale);

    void updateSuggestion(String word, EngineSource link, String qualifier, int type, SuggestionFlags suggestionFlags);
}
