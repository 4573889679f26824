/*
 * Runs a gravity effect inside a GravityView. start fills the view with one centred ImageView per
 * theme gravity item and registers for keyboard shown and hidden local broadcasts, which resume
 * and pause the accelerometer feed. While the feed is active, each reading is remapped to view
 * axes for tablet, landscape or portrait and passed to the view with accuracy capped at 2. start
 * must come before the other calls, and it does not start the sensor itself; only resumeSensor
 * does, directly or on a shown broadcast. stop pauses the sensor and unregisters the receiver.
 */
package entry.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.gravity.GravityView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.DeviceUtils;
import app.effect.BannerEventSender;
import app.theme.KeyboardTheme;
import keyboardlayout.KeyboardLayoutConfig;

public class GravityController {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private GravityView gravityView;
    /**
     * True between resumeSensor and the next pauseSensor; both methods check it, so repeated calls
     * change nothing.
     */
    private boolean sensorActive;
    /**
     * Written by the orientation listener; outside its two 20-degree windows the last value is
     * kept.
     */
    private boolean landscape;

    public void start(Context context, KeyboardTheme keyboardTheme, GravityView gravityView) {
        this.context = context;
        this.gravityView = gravityView;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a SensorManager, start returns before adding views or registering the receiver,
        // and later pause and resume calls return at once.
        if (sensorManager == null) {
            return;
        }
        // getDefaultSensor returns null on devices without an accelerometer.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // One params object is shared by every child, centring each image at its drawable's size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        for (KeyboardLayoutConfig.GravityItem item : keyboardTheme.getSuggestions()) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(keyboardTheme.getDrawableByName(item.name));
            // The item's circle and density values are stored on the view under their own tag ids.
            imageView.setTag(R.id.gravity_keyboard_view_circle_tag, item.circle);
            imageView.setTag(R.id.gravity_keyboard_view_density_tag, item.density);
            gravityView.addView(imageView, params);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN");
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_SHOWN");
        // The receiver must later be removed by stop through the same context's
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(context).registerReceiver(keyboardReceiver, intentFilter);
    }

    public void stop() {
        pauseSensor();
        // context is null if start never ran, in which case stop skips unregistering.
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(keyboardReceiver);
        }
    }

    public void pauseSensor() {
        if (gravityView == null || sensorManager == null || !sensorActive) {
            return;
        }

        gravityView.stop();
        sensorManager.unregisterListener(sensorListener, sensor);
        orientationListener.disable();
        sensorActive = false;
    }

    public void resumeSensor() {
        if (gravityView == null || sensorManager == null || sensorActive) {
            return;
        }

        gravityView.start();
        // sensorActive is set even when registration throws, so a later pauseSensor still runs its
        // unregister steps.
        try {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            orientationListener.enable();
        } catch (Exception e) {

        }
        sensorActive = true;
    }

    private BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();

            if ("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN".equals(action)) {
                pauseSensor();
            } else if ("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_SHOWN".equals(action)) {
                resumeSensor();
            }
        }
    };

    /**
     * Built when the controller is constructed, using BannerEventSender's context rather than the
     * context later passed to start.
     */
    private OrientationEventListener orientationListener = new OrientationEventListener(
            BannerEventSender.getContext(),
            SensorManager.SENSOR_DELAY_UI) {
        @Override
        public void onOrientationChanged(int orientationDegrees) {
            // Readings of 81 to 99 degrees set landscape false and 261 to 279 set it true; for
            // example 90 gives false, 270 gives true, and 180 leaves the flag unchanged.
            if (orientationDegrees > 80 && orientationDegrees < 100) {
                landscape = false;
            } else if (orientationDegrees > 260 && orientationDegrees < 280) {
                landscape = true;
            }
        }
    };

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float[] values = event.values;
                float x = 0f;
                float y = 0f;

                // Map the accelerometer axes to the view's x/y for the current device and rotation
                if (DeviceUtils.isTablet()) {
                    // Tablets negate x and keep y; landscape swaps the axes; otherwise the axes
                    // are swapped and both negated. For raw values (1, 2), a phone in portrait
                    // gives x = -2 and y = -1.
                    x = -values[0];
                    y = values[1];
                } else if (landscape) {
                    x = values[1];
                    y = values[0];
                } else {
                    x = -values[1];
                    y = -values[0];
                }
                // Accuracy above 2 is clamped, so a reading of 3 is passed as 2.
                gravityView.update(x, y, Math.min(event.accuracy, 2));
            }
        }
    };

}
