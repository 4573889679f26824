package com.bralerix.subtype;

import java.util.Locale;

/**
 * A language the keyboard offers, named by its locale string such as "en_US" or "ko".
 */
public class KeyboardSubtype {

    private final String locale;
    private final String name;

    public KeyboardSubtype(String locale) {
        this(locale, null, false, 0, "");
    }

    /** A subtype with its own name (a search's placeholder row names the query). */
    public KeyboardSubtype(String locale, String name, boolean auxiliary, int iconRes, String extraValue) {
        this.locale = locale;
        this.name = name;
    }

    public String getLocale() {
        return locale;
    }

    public String getLocaleString() {
        return locale;
    }

    /** The name given, else the display name. */
    public String getName() {
        return name != null ? name : getDisplayName();
    }

    /** The language's name in that language, e.g. "English (United States)" or "한국어". */
    public String getDisplayName() {
        String[] parts = locale.split("_");
        Locale value = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        return value.getDisplayName(value);
    }
}
