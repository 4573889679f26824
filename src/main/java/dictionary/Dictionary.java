package dictionary;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The main dictionary of the plain engine, the word list the suggestions come from: res/raw/words, one word a line, most frequent first.
 */
public class Dictionary extends com.android.inputmethod.core.dictionary.internal.Dictionary {

    private final List<String> words = new ArrayList<>();

    public Dictionary(Context context) {
        super("main");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.words), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    words.add(line);
                }
            }
        } catch (IOException e) {
            words.clear();
        }
    }

    /**
     * Up to max words that start with the prefix (ignoring case), most frequent first, in the
     * prefix's case when it starts with a capital.
     */
    public List<String> getSuggestions(String prefix, int max) {
        List<String> result = new ArrayList<>();
        String lower = prefix.toLowerCase(Locale.ROOT);
        boolean capital = !prefix.isEmpty() && Character.isUpperCase(prefix.charAt(0));
        for (String word : words) {
            if (result.size() >= max) {
                break;
            }
            if (word.startsWith(lower) && !word.equals(lower)) {
                result.add(capital ? Character.toUpperCase(word.charAt(0)) + word.substring(1) : word);
            }
        }
        return result;
    }

    public boolean contains(String word) {
        return words.contains(word);
    }
}
