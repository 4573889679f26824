package screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtil {
    private static float scale = 0;
    private static final int screenWidth;

    static {
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Scales a size by the screen density, with the density clamped to 300..400 dpi.
     * @param size size to scale
     */
    public static final float scaleByDensity(float size) {
        if (scale == 0) {
            int density = Resources.getSystem().getDisplayMetrics().densityDpi;
            density = density < 300 ? 300 : density;
            density = density > 400 ? 400 : density;
            scale = density / 300f;
        }
        return scale * size;
    }

    public static final float dpToPx(int dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }

    /**
     * 以360dp为基准将标注尺寸转换为对应px
     * @param designPx 设计px
     */
    public static final float designToPx(int designPx) {
        return (float) designPx * (screenWidth / 360f);
    }

    /** A text size from the 360dp design, in px (same scale as designToPx). */
    public static final float textSizePx(int designPx) {
        return designToPx(designPx);
    }
}
