package device

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/** A parallax wallpaper moves with the tilt, so it needs a gyroscope. */
object ParallaxSupport {
    fun isSupported(context: Context): Boolean {
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return false
        return sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null
    }
}
