package app.common;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen orientation checks.
 */
public class OrientationUtils {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
