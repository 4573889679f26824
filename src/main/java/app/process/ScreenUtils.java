package app.process;

import android.content.Context;
import android.provider.Settings;

import app.support.DeviceUtils;

/**
 * Screen size and connectivity of the device.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNetworkConnected(Context context) {
        return DeviceUtils.isNetworkConnected(context);
    }

    /** The device's Android ID, or null when the system has none. */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's unique id, the same one DeviceUtils gives. */
    public static String getDuid(Context context) {
        return DeviceUtils.getDeviceId(context);
    }
}
