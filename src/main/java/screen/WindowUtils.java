package screen;

/**
 * Reads a view's place in its window from a {x, y} array.
 */
public class WindowUtils {

    public static int getWindowTop(int[] locationInWindow) {
        return locationInWindow[1];
    }
}
