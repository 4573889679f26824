/*
 * Passes accelerometer readings to the inherited callback as an (x, y) tilt pair, registering at
 * UI rate in start and unregistering in stop.
 */
package app.element

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class TiltSensorListener(private val sensorManager: SensorManager):SensorListenerBase(),SensorEventListener {

    private var registered=false
    private val sensor=sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    override fun start() {
        // The registered flag stops repeated start calls from registering the listener twice.
        if(registered){
            return
        }
        registered=true
        sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_UI)
    }

    override fun stop() {
        sensorManager.unregisterListener(this)
        registered=false
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        if(event.sensor.type== Sensor.TYPE_ACCELEROMETER){
            // x is negated and y doubled, so a reading of (2, 3) reaches the callback as (-2, 6).
            val x=-event.values[0]
            val y=event.values[1]*2.0f
            callback?.invoke(x,y)
        }
    }

}
