package com.bralerix.subtype;

import java.util.Locale;

/**
 * A language the keyboard offers, named by its locale string such as "en_US" or "ko".
 */
public class KeyboardSubtype {

    private final String locale;

    public KeyboardSubtype(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    public String getLocaleString() {
        return locale;
    }

    /** The language's name in that language, e.g. "English (United States)" or "한국어". */
    public String getDisplayName() {
        String[] parts = locale.split("_");
        Locale value = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        return value.getDisplayName(value);
    }
}
