/*
 * Static device helpers: screen size from the default display metrics, the top offset of a view's
 * visible frame, a per-install ID and a network connectivity check. The ID is looked up in memory,
 * then in preferences under pref_device_id, and is only generated when both are empty.
 */
package app.support;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.util.UUID;
import java.util.regex.Pattern;

import app.process.ErrorLogger;
import app.process.PrefsUtils;

public class DeviceUtils {

    private static final String LOG_TAG = ErrorLogger.makeTag("DeviceUtils");

    private static final Pattern NON_ALNUM_PATTERN = Pattern.compile("[^a-z0-9]");

    private static String deviceId;

    private static long cachedLong1 = -1;
    private static long cachedLong2 = -1;
    private static long cachedLong3 = -1;
    private static long cachedLong4 = -1;
    private static long cachedLong5 = -1;
    private static long cachedLong6 = -1;
    private static long cachedLong7 = -1;
    private static long cachedLong8 = -1;

    private static String cachedValue = null;
    private static String cachedPrefix = "";

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Returns the top edge of the window's visible frame, the space taken above it such as the
     * status bar.
     */
    public static int getStatusBarHeight(View rootView) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * 获取设备唯一识别码.
     */
    public static synchronized String getDeviceId(Context context) {
        // Lookup order is the in-memory copy, then preferences, then a new value; synchronized
        // keeps two first callers from each creating and storing a different ID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PrefsUtils.getString(context, "pref_device_id", null);
        }
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID with its dashes removed, so 32 hex characters, stored so later
            // launches read the same value back.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            PrefsUtils.putString(context, "pref_device_id", deviceId);
        }

        return deviceId;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        // A failure from getActiveNetworkInfo is logged and counts as not connected, since
        // networkInfo then stays null.
        try {
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            ErrorLogger.error(e);
        }

        boolean result = networkInfo != null && networkInfo.isConnected();

        // The verbose line is only written when ErrorLogger allows this tag.
        if (ErrorLogger.isLoggable(LOG_TAG)) {
            Log.v(LOG_TAG, "is network connected?" + result);
        }

        return result;
    }
}
