package app.process;

/**
 * Float comparisons with a small tolerance.
 */
public class FloatUtils {

    private static final float EPSILON = 0.000001f;

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
