/*
 * Classifies a code point by fixed numeric ranges.
 */
package text.unicode;

public class CodePointRanges {
    public static boolean isEmojiOrSymbol(int codePoint) {
        // True for any value of 65536 or more and for the listed ranges and single values below
        // it; for example 9728 is true, 65 is false, and 10176 is false because it falls between
        // 10175 and 10496.
        return (codePoint >= 9728 && codePoint <= 10175) || codePoint == 12349 || codePoint == 8265 || codePoint == 8252 || (codePoint >= 8192 && codePoint <= 8207) || ((codePoint >= 8232 && codePoint <= 8239) || codePoint == 8287 || ((codePoint >= 8293 && codePoint <= 8303) || ((codePoint >= 8448 && codePoint <= 8527) || ((codePoint >= 8960 && codePoint <= 9215) || ((codePoint >= 11008 && codePoint <= 11263) || ((codePoint >= 10496 && codePoint <= 10623) || ((codePoint >= 12800 && codePoint <= 13055) || ((codePoint >= 55296 && codePoint <= 57343) || ((codePoint >= 57344 && codePoint <= 63743) || ((codePoint >= 65024 && codePoint <= 65039) || codePoint >= 65536))))))))));
    }
}
