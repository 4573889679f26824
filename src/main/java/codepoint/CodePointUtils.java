package codepoint;

/** Code point helpers of the emoji cells. */
public final class CodePointUtils {

    private CodePointUtils() {
    }

    /** The text of one code point (a skin-tone modifier is two UTF-16 chars). */
    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
