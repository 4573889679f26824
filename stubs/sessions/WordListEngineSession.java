// Stand-in for the maker's suggestion engines (not in the repo, not served): the plain engine their
// sessions (Kika/Google/DlEngineSession) run on.
package sessions;

import android.content.Context;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.ComposedWord;
import com.android.inputmethod.latin.SessionOptions;
import com.android.inputmethod.latin.SuggestionFlags;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.ime.CurrentInput;
import dictionaries.SessionCallback;
import dictionary.Dictionary;
import engine.EngineSource;
import engine.InputEngine;
import engine.ServiceSettingChecker;
import suggestions.SuggestedWords;

/**
 * The plain engine every session type runs on: completions of the typed word from the word list
 * in the app's resources, plus the words the user added. Taps are not corrected.
 */
public class WordListEngineSession implements InputEngine {

    private static final int MAX_SUGGESTIONS = 3;

    private final Context context;
    private final SessionCallback callback;
    private final String engineName;
    private final Set<String> userWords = new HashSet<>();
    private Dictionary dictionary;
    private Locale locale = Locale.getDefault();

    WordListEngineSession(Context context, SessionCallback callback, String engineName) {
        this.context = context;
        this.callback = callback;
        this.engineName = engineName;
    }

    @Override
    public boolean addSuggestion(String targetWord, EngineSource link, String qualifier, int frequency,
                                 SuggestionFlags suggestionFlags) {
        return userWords.add(targetWord);
    }

    @Override
    public void addEntry(String dictionaryName, String command) {
        userWords.add(command);
    }

    @Override
    public void commitWord(String text) {
    }

    @Override
    public boolean containsWord(String text) {
        return isInDictionary(text);
    }

    @Override
    public String getEngineName() {
        return engineName;
    }

    /** The typed word first, then up to two words that complete it. */
    @Override
    public SuggestedWords getProximitySuggestions(ComposedWord composing, CurrentInput input,
                                                  EngineSource link, ProximityInfo info, int[] codes,
                                                  int offset, int mode) {
        ArrayList<SuggestedWords.SuggestedWordInfo> words = new ArrayList<>();
        String typed = composing.getText();
        if (typed.isEmpty()) {
            return new SuggestedWords(words, false, false, false, false, false);
        }
        words.add(new SuggestedWords.SuggestedWordInfo(typed, "", Integer.MAX_VALUE, 0, null, -1, -1));
        List<String> completions = isReady()
                ? dictionary.getSuggestions(typed, MAX_SUGGESTIONS - 1) : new ArrayList<>();
        int score = completions.size();
        for (String word : completions) {
            words.add(new SuggestedWords.SuggestedWordInfo(word, "", score--, 0, dictionary, -1, -1));
        }
        return new SuggestedWords(words, isInDictionary(typed), false, false, false, false);
    }

    @Override
    public EngineSource getSuggestions(ComposedWord composing, SessionOptions options,
                                       CurrentInput input, boolean shortcutOnly) {
        return new EngineSource(dictionary);
    }

    @Override
    public boolean isInDictionary(String text) {
        return userWords.contains(text)
                || (isReady() && dictionary.contains(text.toLowerCase(locale)));
    }

    @Override
    public boolean isReady() {
        return dictionary != null;
    }

    @Override
    public void loadDictionary(Locale locale, ServiceSettingChecker context) {
        setLocale(locale);
        if (dictionary == null) {
            dictionary = new Dictionary(this.context);
        }
        if (callback != null) {
            callback.onDictionaryLoaded(locale);
        }
    }

    @Override
    public void onDestroy() {
        dictionary = null;
    }

    @Override
    public void removeWord(String word) {
        userWords.remove(word);
    }

    @Override
    public void replaceWord(String oldWord, String newWord) {
        if (userWords.remove(oldWord)) {
            userWords.add(newWord);
        }
    }

    @Override
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public void updateSuggestion(String word, EngineSource link, String qualifier, int type,
                                 SuggestionFlags suggestionFlags) {
        userWords.add(word);
    }
}
