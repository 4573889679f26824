package helpers;

/**
 * A key's position on screen, kept in a two-int array {x, y} (the form PointerTracker
 * fillKeyPosition and getLocationInWindow write).
 */
public class KeyboardOffsetUtils {

    public static int[] newPositionArray() {
        return new int[2];
    }

    public static int getXOffset(int[] position) {
        return position[0];
    }

    public static int getYOffset(int[] position) {
        return position[1];
    }
}
