package app.process;

import android.content.Context;
import android.provider.Settings;

import com.gyf.immersionbar.ImmersionBar;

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

    public static int navigationBarHeight(Context context) {
        return ImmersionBar.getNavigationBarHeight(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The height of the shadow the keyboard of the view draws over its top edge: no theme draws one. */
    public static int getKeyboardShadowHeight(android.view.View view) {
        return 0;
    }

    /** A context screens can be shown with: present, and not a finishing or destroyed activity. */
    public static boolean isContextValid(Context context) {
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static boolean isNetworkConnected(Context context) {
        return DeviceUtils.isNetworkConnected(context);
    }

    /** The transport of the active network (NetworkCapabilities.TRANSPORT_*), or -1 without one. */
    public static int getNetworkType(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return -1;
        }
        for (int transport : new int[]{android.net.NetworkCapabilities.TRANSPORT_WIFI,
                android.net.NetworkCapabilities.TRANSPORT_CELLULAR, android.net.NetworkCapabilities.TRANSPORT_ETHERNET}) {
            if (caps.hasTransport(transport)) {
                return transport;
            }
        }
        return -1;
    }

    public static boolean isLowRamDevice() {
        android.app.ActivityManager am = (android.app.ActivityManager) com.bralerix.application.AppContext
                .getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isTabletDevice() {
        return app.process.DeviceUtils.isTablet();
    }

    /** A device with a hinge sensor folds. */
    public static boolean isFoldable() {
        return com.bralerix.application.AppContext.getInstance().getContext().getPackageManager()
                .hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    /** Vendor systems known to draw emoji their own way. */
    public static boolean isSpecialRom() {
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
        return manufacturer.contains("xiaomi") || manufacturer.contains("huawei")
                || manufacturer.contains("oppo") || manufacturer.contains("vivo");
    }

    /** A self-built system: its build tags are not release keys. */
    public static boolean isCustomRom() {
        String tags = android.os.Build.TAGS;
        return tags != null && !tags.contains("release-keys");
    }

    /** The device id, which stays the same for the install and seeds per-device choices. */
    public static String getDeviceSeed(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getDuid(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /** The device's total memory in kilobytes. */
    public static long getTotalMemory() {
        android.app.ActivityManager am = (android.app.ActivityManager) com.bralerix.application.AppContext
                .getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.totalMem >> 10;
    }

    /** The memory the system has free, in kilobytes. */
    public static long getSystemAvailMem() {
        android.app.ActivityManager am = (android.app.ActivityManager) com.bralerix.application.AppContext
                .getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.availMem >> 10;
    }

    /** The app's heap: its size, the part in use and the part free, in kilobytes. */
    public static long getAppTotalMem() {
        return Runtime.getRuntime().totalMemory() >> 10;
    }

    public static long getAppUsedMem() {
        return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) >> 10;
    }

    public static long getAppFreeMem() {
        return Runtime.getRuntime().freeMemory() >> 10;
    }

    public static String getCpuName() {
        return android.os.Build.HARDWARE;
    }

    /** The first core's frequencies in kHz, or -1 where the system does not tell. */
    public static long getCpuMaxFreq() {
        return readCpuFreq("cpuinfo_max_freq");
    }

    public static long getCpuMinFreq() {
        return readCpuFreq("cpuinfo_min_freq");
    }

    public static long getCpuCurFreq() {
        return readCpuFreq("scaling_cur_freq");
    }

    private static long readCpuFreq(String name) {
        String line = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/" + name);
        try {
            return line == null ? -1 : Long.parseLong(line.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The share of time the CPUs were busy since boot (0 to 1), or -1 where /proc/stat is closed. */
    public static float getTotalCpuRate() {
        String line = readFirstLine("/proc/stat");
        if (line == null || !line.startsWith("cpu ")) {
            return -1;
        }
        String[] fields = line.substring(4).trim().split("\\s+");
        long total = 0;
        for (String field : fields) {
            total += Long.parseLong(field);
        }
        long idle = fields.length > 3 ? Long.parseLong(fields[3]) : 0;
        return total == 0 ? -1 : (float) (total - idle) / total;
    }

    /** The share of one CPU the app has used since its process started (0 to 1). */
    public static float getAppCpuRate() {
        long alive = android.os.SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime();
        return alive <= 0 ? 0 : (float) android.os.Process.getElapsedCpuTime() / alive;
    }

    private static String readFirstLine(String path) {
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(path))) {
            return reader.readLine();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Skin-tone modifiers are drawn since Android 7.0. */
    public static boolean supportsSkinTones() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    }

    /** The eight emoji categories of Unicode 8 are shown since Android 7.0. */
    public static boolean supportsEmojiEight() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    }

    /** The device's Android ID, or null when the system has none. */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The advertising id saved once it was fetched ("pref_ga_id"); empty before that. */
    public static String getAdvertisingId(Context context) {
        return PrefsUtils.getString(context, "pref_ga_id", "");
    }

    /** The country of the default locale, e.g. "US"; empty when the locale names none. */
    public static String getCountryCode() {
        return java.util.Locale.getDefault().getCountry();
    }

    /** A phone-sized screen: its shorter side under 600 dp. */
    public static boolean isCompactDevice(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
