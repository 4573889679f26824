package locales;

import java.util.Locale;

/**
 * Locale strings such as "en_US" to locales and back.
 */
public class LocaleTextUtils {

    public static Locale toLocale(String localeString) {
        String[] parts = localeString.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    }

    /** The locale's name in the user's language, e.g. "Korean" for "ko". */
    public static String getLocaleDisplayName(String localeString) {
        return toLocale(localeString).getDisplayName();
    }

    public static boolean isChineseLocale(Locale locale) {
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

    public static boolean isJapaneseLocale(Locale locale) {
        return Locale.JAPANESE.getLanguage().equals(locale.getLanguage());
    }

    public static boolean isKoreanLocale(Locale locale) {
        return Locale.KOREAN.getLanguage().equals(locale.getLanguage());
    }
}
