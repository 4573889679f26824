package emojicode;

import android.text.TextUtils;

/**
 * Reads the entries of the emoji arrays. An entry is "codes[|codes to send[|min SDK]]": codes are
 * hex code points joined by commas. One code point is sent as a key code, several as text.
 */
public final class EmojiCodeUtils {

    private EmojiCodeUtils() {
    }

    private static String labelSpec(String spec) {
        String[] parts = spec.split("\\|", -1);
        return parts.length <= 1 ? spec : parts[0];
    }

    private static String codeSpec(String spec) {
        String[] parts = spec.split("\\|", -1);
        if (parts.length <= 1) {
            return spec;
        }
        return TextUtils.isEmpty(parts[1]) ? parts[0] : parts[1];
    }

    private static String toText(String codes) {
        StringBuilder sb = new StringBuilder();
        for (String hex : codes.split(",")) {
            sb.appendCodePoint(Integer.parseInt(hex, 16));
        }
        return sb.toString();
    }

    /** The text to display. */
    public static String toLabel(String spec) {
        return toText(labelSpec(spec));
    }

    /** The key code of a single code point, else outputTextCode. */
    public static int parseCode(String spec, int outputTextCode) {
        String codes = codeSpec(spec);
        return codes.contains(",") ? outputTextCode : Integer.parseInt(codes, 16);
    }

    /** The text to send for several code points, null for one. */
    public static String getOutputText(String spec, int category) {
        String codes = codeSpec(spec);
        return codes.contains(",") ? toText(codes) : null;
    }

    public static int minSdkVersion(String spec) {
        String[] parts = spec.split("\\|", -1);
        if (parts.length <= 2) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The codes of the entry as a resource-name part: "1f46e_200d_2642". */
    public static String toIconKey(String spec) {
        return labelSpec(spec).toLowerCase().replace(',', '_');
    }

    /** Puts the tone after the first `afterCodePoints` code points of the label. */
    public static String withSkinTone(String label, int tone, int afterCodePoints) {
        int end = label.offsetByCodePoints(0, afterCodePoints);
        return new StringBuilder(label).insert(end, new String(Character.toChars(tone))).toString();
    }

    /** The emoji of the hex code points ("2728"); callers pass tone -1 for none. */
    public static String getEmoji(String codes, int tone) {
        String emoji = toText(codes);
        return tone == -1 ? emoji : withSkinTone(emoji, tone, 1);
    }
}
