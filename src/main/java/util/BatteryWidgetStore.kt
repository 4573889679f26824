package util

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.provider.Settings
import com.bralerix.application.AppContext

/**
 * Device state the status widget shows (battery, wifi, bluetooth, location, roaming), the settings
 * screens it opens, and the px sizes the widget renderers draw with.
 */
object BatteryWidgetStore {

    private const val KEY_BATTERY_LEVEL = "widget_battery_level"

    /** Corner radii in px, by dp. */
    object cornerRadii {
        fun radius(dp: Int): Float = pixels(dp).toFloat()
    }

    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun getDpToPx(dp: Int): Int = dpToPx(dp)

    fun pixels(dp: Int): Int = dpToPx(dp)

    /** The shorter side of the screen in px; widget sizes are fractions of it. */
    fun getBaseDimension(): Int {
        val metrics = Resources.getSystem().displayMetrics
        return minOf(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * The largest text size in px, from baseSizeSp (in sp) down to minSizeSp (px), at which text
     * fits in maxW px.
     */
    fun fitTextSize(text: String, baseSizeSp: Int, minSizeSp: Float, maxW: Float): Float {
        val paint = Paint()
        var size = baseSizeSp * Resources.getSystem().displayMetrics.scaledDensity
        paint.textSize = size
        while (size > minSizeSp && paint.measureText(text) > maxW) {
            size -= 1f
            paint.textSize = size
        }
        return maxOf(size, minSizeSp)
    }

    /** Keeps the level of the last battery broadcast. */
    fun saveLevel(level: Int) {
        val context = AppContext.get() ?: return
        app.process.PrefsUtils.putInt(context, KEY_BATTERY_LEVEL, level)
    }

    /** The level of the last battery broadcast, or the current charge when none was kept. */
    fun batteryLevel(): Int {
        val context = AppContext.get() ?: return 0
        val level = app.process.PrefsUtils.getInt(context, KEY_BATTERY_LEVEL, -1)
        return if (level >= 0) level else batteryPercent()
    }

    /** The current charge in percent. */
    fun batteryPercent(): Int {
        val manager = AppContext.get()?.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
        return manager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)?.coerceIn(0, 100) ?: 0
    }

    fun isWifiEnabled(context: Context): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.isWifiEnabled == true

    fun isBluetoothEnabled(context: Context): Boolean = try {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true
    } catch (e: SecurityException) {
        false
    }

    fun isLocationEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isLocationEnabled == true

    fun isDataRoamingEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.DATA_ROAMING, 0) == 1

    fun openLocationSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** The app's own settings page, where location can be allowed all the time. */
    fun openBackgroundLocationSettings(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
