/*
 * Converts a padded, wrapping page position into a real item index.
 */
package app.util;

/**
 * Wrap a page position index
 */
public final class IndexWrapper {
    public static final int wrapIndex(boolean shouldWrap, int index, int itemCount) {
        if (!shouldWrap) {
            return index;
        }
        // With itemCount 3 and wrapping on, 0 maps to 2, 4 maps to 0, and 2 maps to 1.
        if (index == 0) {
            return itemCount - 1;
        } else if (index == itemCount + 1) {
            return 0;
        } else {
            return index - 1;
        }
    }
}
