package app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.HashMap;

/**
 * Keyboard sizes of this device and the device-specific values of resource arrays. An array item
 * "MODEL=<model>:<value>" applies to that model only; an item without a condition applies to
 * every device.
 */
public class KeyboardDimens {

    /** The build properties the array conditions may name. */
    public static final String[] BUILD_KEYS_AND_VALUES = {
            "MANUFACTURER=" + Build.MANUFACTURER,
            "MODEL=" + Build.MODEL,
            "HARDWARE=" + Build.HARDWARE};
    public static final HashMap<String, String> sBuildKeyValues = new HashMap<>();
    public static String sBuildKeyValuesDebugString = "";
    /** The value found for each array, by array id. */
    public static final HashMap<Integer, String> sDeviceOverrideValueMap = new HashMap<>();

    static {
        StringBuilder debug = new StringBuilder();
        for (String keyAndValue : BUILD_KEYS_AND_VALUES) {
            String[] parts = keyAndValue.split("=", 2);
            sBuildKeyValues.put(parts[0], parts[1]);
            debug.append("[").append(keyAndValue).append("]");
        }
        sBuildKeyValuesDebugString = debug.toString();
    }

    /** The array's value for this device, or null when no item applies. */
    public static String getArrayValue(Resources resources, int arrayId) {
        if (sDeviceOverrideValueMap.containsKey(arrayId)) {
            return sDeviceOverrideValueMap.get(arrayId);
        }
        String fallback = null;
        String match = null;
        for (String item : resources.getStringArray(arrayId)) {
            int colon = item.lastIndexOf(':');
            if (colon < 0) {
                fallback = item;
            } else if (matchesBuild(item.substring(0, colon))) {
                match = item.substring(colon + 1);
                break;
            }
        }
        String value = match != null ? match : fallback;
        sDeviceOverrideValueMap.put(arrayId, value);
        return value;
    }

    private static boolean matchesBuild(String condition) {
        for (String part : condition.split(",")) {
            String[] keyValue = part.split("=", 2);
            if (keyValue.length != 2 || !keyValue[1].equals(sBuildKeyValues.get(keyValue[0]))) {
                return false;
            }
        }
        return true;
    }

    /** The size keyboard widths are measured against: the screen's shorter side. */
    public static int getBaseSize(Resources resources) {
        return Math.min(resources.getDisplayMetrics().widthPixels,
                resources.getDisplayMetrics().heightPixels);
    }

    public static int getDefaultKeyboardWidth(Resources resources) {
        return resources.getDisplayMetrics().widthPixels;
    }

    public static boolean isPortraitMode(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }
}
