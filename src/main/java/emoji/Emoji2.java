package emoji;

import android.content.res.Resources;

import com.bralerix.inputmethod.keyboard.Keyboard;

/**
 * One key of the emoji panel: the emoji's code or text, its label, the image of the chosen emoji
 * style (0 when the system font draws it) and its index in EmojiData. An empty key has no image
 * of the style and is drawn as text.
 */
public class Emoji2 extends Keyboard {

    public int edgeFlags;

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
}
