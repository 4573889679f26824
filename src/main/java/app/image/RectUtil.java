/*
 * Builds the axis-aligned bounding box of a flat array of alternating x and y values, rounding
 * each coordinate to one decimal first.
 */
package app.image;

import android.graphics.RectF;

/**
 * Utility for rectangle operations
 */
public class RectUtil {

    /**
     * Calculate bounding box with rounded coordinates
     */
    public static RectF unionRoundedBounds(float[] coordinates) {
        RectF result = new RectF(
                Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY
        );

        // Starting at index 1 and stepping by 2 reads each pair (i-1, i) as (x, y); a trailing odd
        // value is ignored.
        for (int i = 1; i < coordinates.length; i += 2) {
            // Round to 0.1 precision
            float x = Math.round(coordinates[i - 1] * 10.0f) / 10.0f;
            float y = Math.round(coordinates[i] * 10.0f) / 10.0f;

            if (x < result.left) result.left = x;
            if (y < result.top) result.top = y;
            if (x > result.right) result.right = x;
            if (y > result.bottom) result.bottom = y;
        }

        // With no pairs the box stays at +inf/-inf, and sort swaps the edges into the -inf to +inf
        // range.
        result.sort();
        return result;
    }
}
