package emoji;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

/**
 * What the emoji panel knows about each emoji: an index given in load order, and the emoji that
 * take a skin tone. The app ships no emoji images of its own, so no emoji has an icon here.
 */
public class EmojiData {

    /** The five Fitzpatrick skin-tone modifiers, U+1F3FB to U+1F3FF. */
    public static final int[] skinTones = {0x1F3FB, 0x1F3FC, 0x1F3FD, 0x1F3FE, 0x1F3FF};

    private static final EmojiData INSTANCE = new EmojiData();

    /** Hands and people that take a skin tone after their one code point. */
    private static final int[] TONE_CODE_POINTS = {
            0x1F44B, 0x1F44C, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x270B, 0x270C, 0x1F466, 0x1F467};

    /** Sequences (in array spec form) that take a skin tone after their first code point. */
    private static final String[] TONE_TEXTS = {"1F46E,200D,2642,FE0F", "1F46E,200D,2640,FE0F"};

    private static final Map<String, Integer> indexes = new HashMap<>();
    private static boolean loading;

    public static EmojiData getInstance() {
        return INSTANCE;
    }

    /** Starts a new load: indexes are given again from 0. */
    public void init(Resources resources) {
        synchronized (indexes) {
            indexes.clear();
            loading = true;
        }
    }

    public static void finishLoading() {
        loading = false;
    }

    /** The style "Default" is drawn by the system font here, so there is nothing to switch. */
    public static void applyDefaultStyle() {
    }

    private static int indexOf(String key) {
        synchronized (indexes) {
            Integer index = indexes.get(key);
            if (index == null) {
                if (!loading) {
                    return -1;
                }
                index = indexes.size();
                indexes.put(key, index);
            }
            return index;
        }
    }

    public static int indexOfText(String text) {
        return indexOf(text);
    }

    public static int indexOfCode(int code) {
        return indexOf(Integer.toHexString(code));
    }

    public static int iconOfText(String text) {
        return 0;
    }

    public static int iconOfCode(int code) {
        return 0;
    }

    /** The codes of the emojis in index order (0 for one indexed by its text). */
    public int[] getEmojiCodes() {
        String[] keys = getEmojiNames();
        int[] codes = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            codes[i] = keys[i].matches("[0-9a-f]+") ? Integer.parseInt(keys[i], 16) : 0;
        }
        return codes;
    }

    /** The keys of the emojis (hex code or text) in index order. */
    public String[] getEmojiNames() {
        synchronized (indexes) {
            String[] keys = new String[indexes.size()];
            for (Map.Entry<String, Integer> entry : indexes.entrySet()) {
                keys[entry.getValue()] = entry.getKey();
            }
            return keys;
        }
    }

    public String[] getToneTexts() {
        return TONE_TEXTS;
    }

    public int[] getToneCodePoints() {
        return TONE_CODE_POINTS;
    }
}
