package com.android.inputmethod.latin;

/** Drawable names of an emoji style's images with a skin tone (IconNames gives the plain ones). */
public final class EmojiDrawableNames {

    private EmojiDrawableNames() {
    }

    /** The image of an emoji of one code point; its tone image adds "_" and the tone's hex. */
    public static String getDrawableName(int code, String style) {
        return IconNames.forCode(code, style);
    }

    /**
     * The image of an emoji of several code points (keyName: codes joined by "_") with the tone put
     * after its first afterCodePoints codes.
     */
    public static String getVariantDrawableName(String keyName, String style, int tone, int afterCodePoints) {
        String[] codes = keyName.split("_");
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < codes.length; i++) {
            if (i > 0) {
                key.append('_');
            }
            key.append(codes[i]);
            if (i == afterCodePoints - 1) {
                key.append('_').append(Integer.toHexString(tone));
            }
        }
        return IconNames.forText(key.toString(), style);
    }
}
