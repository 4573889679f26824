package emoji;

import android.content.res.Resources;

import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import app.keyboard.emoji.EmojiLoader;

/**
 * One key of the emoji panel: the emoji's code or text, its label, the image of the chosen emoji
 * style (0 when the system font draws it) and its index in EmojiData. An empty key has no image
 * of the style and is drawn as text.
 */
public class Emoji2 extends Keyboard implements FunItemModel.DataItem {

    public int edgeFlags;

    /**
     * The row the emoji grid (EmojiRecycleAdapter) shows it as: 0 the gap closing a category (the
     * empty key, code 0), 4 the emoji-style tip; any other value an emoji.
     */
    public int type;

    private final int iconResId;
    private final int emojiIndex;
    private final boolean empty;

    public Emoji2(String hintLabel, String outputText, String[] moreKeys, int iconResId, int code,
                  String label, int x, int y, int width, int height, int horizontalGap,
                  int verticalGap, Resources resources, int emojiIndex) {
        this(hintLabel, outputText, moreKeys, iconResId, code, label, x, y, width, height,
                horizontalGap, verticalGap, resources, emojiIndex, false);
    }

    public Emoji2(String hintLabel, String outputText, String[] moreKeys, int iconResId, int code,
                  String label, int x, int y, int width, int height, int horizontalGap,
                  int verticalGap, Resources resources, int emojiIndex, boolean empty) {
        super(code, label, outputText, moreKeys, false);
        setBounds(x, y, width, height);
        this.iconResId = iconResId;
        this.emojiIndex = emojiIndex;
        this.empty = empty;
        this.type = code == 0 ? 0 : 1;
    }

    /** As an item of the fun panel's emoji page: its code and the text it types. */
    @Override
    public int getInt() {
        return getCode();
    }

    @Override
    public String getString() {
        return EmojiLoader.getKeyText(this);
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getEmojiIndex() {
        return emojiIndex;
    }

    public boolean isEmpty() {
        return empty;
    }

    /** An image emoji's picture and its skin-tone pictures (tones U+1F3FB.. in order); null for a drawn emoji. */
    public String imageUrl;
    public String[] variantImageUrls;

    /** The emoji's codes as a drawable-name part: "1f46e_200d_2642". */
    public String getKeyName() {
        StringBuilder sb = new StringBuilder();
        String text = getOutputText() != null ? getOutputText() : getLabel();
        if (text != null) {
            text.codePoints().forEach(cp -> sb.append(sb.length() == 0 ? "" : "_").append(Integer.toHexString(cp)));
        }
        return sb.toString();
    }

    /** The emoji takes a skin tone (EmojiData lists it). */
    public boolean hasSkinTone() {
        for (int code : EmojiData.getInstance().getToneCodePoints()) {
            if (code == getCode()) {
                return true;
            }
        }
        for (String spec : EmojiData.getInstance().getToneTexts()) {
            if (emojicode.EmojiCodeUtils.toLabel(spec).equals(getOutputText())) {
                return true;
            }
        }
        return false;
    }

    /** Its index in EmojiData when it takes a skin tone, else -1. */
    public int getVariantIndex() {
        return hasSkinTone() ? emojiIndex : -1;
    }

    /** The name its chosen skin tone is kept under (KeyboardSettings.getEmojiMaskKeysByName). */
    public String getMaskName() {
        return getKeyName();
    }

    /** It has an image of the chosen emoji style. */
    public boolean isStyledEmoji() {
        return iconResId != 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String[] getVariantImageUrls() {
        return variantImageUrls;
    }
}
