/*
 * Decides whether the app should mirror its layout for right-to-left text; both checks answer true
 * only when the app's manifest declares RTL support.
 */
package app.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class RtlUtils {
    /**
     * Both "iw" and "he" are listed, so Hebrew matches whichever code Locale.getLanguage reports.
     */
    private static String[] RTL_LANGUAGES = { "ar", "iw", "fa", "ur", "ps", "he", "ji" };

    public static boolean isRtlLayout(Context context) {
        boolean isDeclaredRtl = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) ==
                ApplicationInfo.FLAG_SUPPORTS_RTL;
        // Reads the device default locale, not the context's configuration.
        boolean isRtlSys = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL;
        return isDeclaredRtl && isRtlSys;
    }

    public static boolean isRtlLocale(Context context, Locale locale) {
        boolean isDeclaredRtl = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) ==
                ApplicationInfo.FLAG_SUPPORTS_RTL;
        for (String rtl : RTL_LANGUAGES) {
            // Compares the language code only, so locales with a region such as "ar_EG" match
            // too.
            if (rtl.equals(locale.getLanguage())) {
                return isDeclaredRtl;
            }
        }
        // A language not in the list gives false even when the manifest declares RTL support.
        return false;
    }
}
