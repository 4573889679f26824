package com.bralerix.inputmethod.keyboard;

import java.util.List;

/**
 * One layout of keys. keyboardId names its locale and mode; the keys are placed for the layout's
 * width and keyboardHeight.
 */
public class KeyboardLayout {

    public static class KeyboardId {
        public final String id;
        public final int mode;

        public KeyboardId(String id, int mode) {
            this.id = id;
            this.mode = mode;
        }
    }

    public final KeyboardId keyboardId;
    public final int keyboardHeight;
    /** The icon of keys that show one for their more keys; these layouts have none. */
    public android.graphics.drawable.Drawable moreKeysIcon;
    private final List<List<Keyboard>> rows;
    private final int rowHeight;
    private boolean repeating;

    KeyboardLayout(KeyboardId keyboardId, List<List<Keyboard>> rows, int rowHeight) {
        this.keyboardId = keyboardId;
        this.rows = rows;
        this.rowHeight = rowHeight;
        this.keyboardHeight = rows.size() * rowHeight;
    }

    /** Places the keys of each row side by side in equal shares of the given width. */
    public void layout(int width) {
        for (int r = 0; r < rows.size(); r++) {
            List<Keyboard> row = rows.get(r);
            int units = 0;
            for (Keyboard key : row) {
                units += unitsOf(key);
            }
            int x = 0;
            for (Keyboard key : row) {
                int keyWidth = width * unitsOf(key) / units;
                key.setBounds(x, r * rowHeight, keyWidth, rowHeight);
                x += keyWidth;
            }
        }
    }

    // Space takes four shares of its row, every other key one.
    private static int unitsOf(Keyboard key) {
        return key.getCode() == KeyboardLayoutSet.CODE_SPACE ? 4 : 1;
    }

    public List<List<Keyboard>> getRows() {
        return rows;
    }

    public Keyboard getKeyAt(int x, int y) {
        for (List<Keyboard> row : rows) {
            for (Keyboard key : row) {
                if (key.contains(x, y)) {
                    return key;
                }
            }
        }
        return null;
    }

    public Keyboard findKey(int code) {
        for (List<Keyboard> row : rows) {
            for (Keyboard key : row) {
                if (key.getCode() == code) {
                    return key;
                }
            }
        }
        return null;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }
}
