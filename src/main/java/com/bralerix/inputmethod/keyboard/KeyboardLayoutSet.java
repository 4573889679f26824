package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The layouts of one keyboard for a locale and an editor, built from rows of key names. Korean gets
 * the two-set jamo layout, every other locale QWERTY.
 */
public class KeyboardLayoutSet implements KeyboardFactory {

    public static final int CODE_SHIFT = -1;
    public static final int CODE_SWITCH_ALPHA_SYMBOL = -3;
    public static final int CODE_DELETE = -5;
    public static final int CODE_LANGUAGE_SWITCH = -10;
    public static final int CODE_EMOJI = -11;
    public static final int CODE_SYMBOL_SHIFT = -13;
    public static final int CODE_ENTER = 10;
    public static final int CODE_SPACE = 32;

    private static final String[] QWERTY = {
            "q w e r t y u i o p",
            "a s d f g h j k l",
            "SHIFT z x c v b n m DEL"};
    private static final String[] QWERTY_SHIFTED = {
            "Q W E R T Y U I O P",
            "A S D F G H J K L",
            "SHIFT Z X C V B N M DEL"};
    private static final String[] KOREAN = {
            "ㅂ ㅈ ㄷ ㄱ ㅅ ㅛ ㅕ ㅑ ㅐ ㅔ",
            "ㅁ ㄴ ㅇ ㄹ ㅎ ㅗ ㅓ ㅏ ㅣ",
            "SHIFT ㅋ ㅌ ㅊ ㅍ ㅠ ㅜ ㅡ DEL"};
    private static final String[] KOREAN_SHIFTED = {
            "ㅃ ㅉ ㄸ ㄲ ㅆ ㅛ ㅕ ㅑ ㅒ ㅖ",
            "ㅁ ㄴ ㅇ ㄹ ㅎ ㅗ ㅓ ㅏ ㅣ",
            "SHIFT ㅋ ㅌ ㅊ ㅍ ㅠ ㅜ ㅡ DEL"};
    private static final String[] SYMBOLS = {
            "1 2 3 4 5 6 7 8 9 0",
            "@ # $ % & - + ( )",
            "MORE * \" ' : ; ! ? DEL"};
    private static final String[] MORE_SYMBOLS = {
            "~ ` | • √ π ÷ × ¶ ∆",
            "£ ¢ € ¥ ^ ° = { }",
            "MORE \\ © ® ™ ℅ [ ] DEL"};
    private static final String[] NUMBERS = {
            "1 2 3 -",
            "4 5 6 ,",
            "7 8 9 DEL"};
    private static final String[] EMOJI = {
            "😀 😂 😍 😊 😎 😢 👍 🙏 ❤ 🎉"};
    private static final String NUMBER_ROW = "1 2 3 4 5 6 7 8 9 0";
    /** What a held key offers: the comma its punctuation, letters their accented forms (capitals for capitals). */
    private static final Map<String, String> MORE_KEYS = new HashMap<>();

    static {
        MORE_KEYS.put(",", "? ! ; : ' \" - /");
        MORE_KEYS.put("a", "à á â ä ã å æ");
        MORE_KEYS.put("e", "è é ê ë ē");
        MORE_KEYS.put("i", "ì í î ï");
        MORE_KEYS.put("o", "ò ó ô ö õ ø œ");
        MORE_KEYS.put("u", "ù ú û ü");
        MORE_KEYS.put("c", "ç");
        MORE_KEYS.put("n", "ñ");
    }

    private final Locale locale;
    private final int keyboardHeight;
    private final boolean languageKey;
    private final boolean emojiKey;
    private final boolean numberRow;

    private KeyboardLayoutSet(Builder builder) {
        this.locale = builder.locale != null ? builder.locale : Locale.US;
        this.keyboardHeight = builder.keyboardHeight;
        this.languageKey = builder.languageKey;
        this.emojiKey = builder.emojiKey;
        this.numberRow = builder.numberRow;
    }

    @Override
    public KeyboardLayout get(int mode) {
        boolean korean = Locale.KOREAN.getLanguage().equals(locale.getLanguage());
        switch (mode) {
            case 1:
                return build(mode, EMOJI, "ABC SPACE DEL");
            case 2:
                return letters(mode, korean ? KOREAN_SHIFTED : QWERTY_SHIFTED);
            case 3:
                return build(mode, NUMBERS, "ABC 0 . ENTER");
            case 4:
                return build(mode, SYMBOLS, "ABC , SPACE . ENTER");
            case 17:
                return build(mode, MORE_SYMBOLS, "ABC , SPACE . ENTER");
            default:
                return letters(0, korean ? KOREAN : QWERTY);
        }
    }

    /**
     * Builds a layout of the key's more keys, or of the key alone when it has none; in the more-keys
     * panel's mode (7) they stand alone in one row at the key's height.
     */
    @Override
    public KeyboardLayout create(int mode, Keyboard key) {
        String[] moreKeys = key.getMoreKeys();
        String row = moreKeys != null && moreKeys.length > 0
                ? String.join(" ", moreKeys) : key.getLabel();
        if (mode == 7) {
            return new KeyboardLayout(new KeyboardLayout.KeyboardId(locale.toString(), mode),
                    Collections.singletonList(parseRow(row)), key.getHeight());
        }
        return build(mode, new String[]{row}, "ABC SPACE DEL");
    }

    @Override
    public KeyboardLayout fetch(int mode, boolean reload) {
        return get(mode);
    }

    private KeyboardLayout letters(int mode, String[] rows) {
        StringBuilder bottom = new StringBuilder("SYM");
        if (emojiKey) bottom.append(" EMOJI");
        if (languageKey) bottom.append(" LANG");
        bottom.append(" , SPACE . ENTER");
        String[] all = rows;
        if (numberRow) {
            all = new String[rows.length + 1];
            all[0] = NUMBER_ROW;
            System.arraycopy(rows, 0, all, 1, rows.length);
        }
        return build(mode, all, bottom.toString());
    }

    private KeyboardLayout build(int mode, String[] rows, String bottom) {
        List<List<Keyboard>> keys = new ArrayList<>();
        for (String row : rows) {
            keys.add(parseRow(row));
        }
        keys.add(parseRow(bottom));
        // Each row takes its share of the keyboard's height.
        return new KeyboardLayout(new KeyboardLayout.KeyboardId(locale.toString(), mode), keys,
                keyboardHeight / keys.size());
    }

    private static List<Keyboard> parseRow(String row) {
        List<Keyboard> keys = new ArrayList<>();
        for (String name : row.split(" ")) {
            keys.add(parseKey(name));
        }
        return keys;
    }

    private static Keyboard parseKey(String name) {
        switch (name) {
            case "SHIFT":
                return new Keyboard(CODE_SHIFT, "⇧", null, null, true);
            case "DEL":
                return new Keyboard(CODE_DELETE, "⌫", null, null, false);
            case "SYM":
                return new Keyboard(CODE_SWITCH_ALPHA_SYMBOL, "?123", null, null, false);
            case "ABC":
                return new Keyboard(CODE_SWITCH_ALPHA_SYMBOL, "ABC", null, null, false);
            case "MORE":
                return new Keyboard(CODE_SYMBOL_SHIFT, "=\\<", null, null, false);
            case "LANG":
                return new Keyboard(CODE_LANGUAGE_SWITCH, "🌐", null, null, false);
            case "EMOJI":
                return new Keyboard(CODE_EMOJI, "☺", null, null, false);
            case "SPACE":
                return new Keyboard(CODE_SPACE, " ", null, null, false);
            case "ENTER":
                return new Keyboard(CODE_ENTER, "⏎", null, null, false);
            default:
                // A single code point is the key's code; anything longer is sent as text.
                if (name.codePointCount(0, name.length()) == 1) {
                    String more = MORE_KEYS.get(name.toLowerCase(Locale.ROOT));
                    if (more != null && !name.equals(name.toLowerCase(Locale.ROOT))) {
                        more = more.toUpperCase(Locale.ROOT);
                    }
                    return new Keyboard(name.codePointAt(0), name, null, more != null ? more.split(" ") : null, false);
                }
                return new Keyboard(0, name, name, null, false);
        }
    }

    public static class Builder {
        private final Context context;
        private final EditorInfo editorInfo;
        private Locale locale;
        private int keyboardHeight;
        private boolean languageKey;
        private boolean emojiKey;
        private boolean numberRow;

        public Builder(Context context, EditorInfo editorInfo) {
            this.context = context;
            this.editorInfo = editorInfo;
        }

        /** The whole keyboard's height, which its rows share; the top row takes the same share as the others here. */
        public Builder setKeyHeights(int topRowKeyHeight, int keyboardHeight) {
            this.keyboardHeight = keyboardHeight;
            return this;
        }

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        /** The voice key and the second option have no key in these layouts. */
        public Builder setKeyOptions(boolean voiceKey, boolean secondOption, boolean languageKey,
                                     boolean emojiKey, boolean numberRow) {
            this.languageKey = languageKey;
            this.emojiKey = emojiKey;
            this.numberRow = numberRow;
            return this;
        }

        public KeyboardLayoutSet build() {
            return new KeyboardLayoutSet(this);
        }
    }
}
