package app.common;

/**
 * String array helpers.
 */
public class StringArrayUtils {

    /** Joins the items with ";", the separator of stored subtype lists. */
    public static String join(String[] items) {
        return String.join(";", items);
    }
}
