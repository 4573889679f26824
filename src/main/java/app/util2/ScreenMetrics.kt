/*
 * Supplies screen size, aspect ratio and unit conversions, caching the measured values in this
 * object. Width is read once from the system display metrics when the object initialises. Height
 * is measured through the window manager on its first request and then reused. The aspect ratio is
 * derived from the two on its first request and cached the same way.
 */
package app.util2

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * 类名：ScreenMetrics
 *
 * 说明：可提供屏幕尺寸、dp/sp转像素的方法
 *
 */
internal object ScreenMetrics {

    /**
     * Read once when the object initialises and never refreshed, so it keeps the orientation of
     * that moment.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    /**
     * Zero means not yet measured, and getScreenHeight fills it on its first call.
     */
    private var screenHeight = 0

    private var aspectRatio = 0f

    private val isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    fun spToPx(sp: Int): Float =
        Resources.getSystem().displayMetrics.scaledDensity * sp

    fun pxToDp(px: Int): Float =
        Resources.getSystem().displayMetrics.density * px

    fun dpToPx(dp: Float): Float =
        Resources.getSystem().displayMetrics.density * dp

    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun getScreenHeight(context: Context): Int {
        if (screenHeight == 0) {
            val appCtx = context.applicationContext
            val window = appCtx.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            // API 30 and later read the current window bounds, while older versions read the
            // default display's real size through getRealSize.
            screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = window.currentWindowMetrics
                metrics.bounds.height()
            } else {
                val display = window.defaultDisplay
                val real = Point()
                display.getRealSize(real)
                real.y
            }
        }

        return screenHeight
    }

    fun getAspectRatio(context: Context): Float {
        if (aspectRatio == 0f) {
            // Width divided by height, for example 1080 / 2400 = 0.45, computed once and then
            // cached like the height.
            aspectRatio = (screenWidth.toFloat() / getScreenHeight(context))
        }
        return aspectRatio
    }
}
