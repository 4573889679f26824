package app.process;

/**
 * Float comparisons with a small tolerance; sizes in megabytes for display.
 */
public class FloatUtils {

    private static final float EPSILON = 0.000001f;

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }

    /** bytes as megabytes with one decimal, e.g. 1572864 gives "1.5". */
    public static String toMegabytes(long bytes) {
        return String.format(java.util.Locale.US, "%.1f", bytes / (1024f * 1024f));
    }
}
