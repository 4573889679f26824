/*
 * Tracks whether a daily check has already run today and whether a forced upgrade is required.
 * isDateChecked and saveDate use the same preference key chosen by checkType, so after saveDate,
 * isDateChecked returns true until the current date changes.
 */
package keyboard.extras;

import android.content.Context;
import android.text.TextUtils;

import app.keyboard.emoji.AnalyticsManager;
import app.process.DateUtils;
import app.process.PrefsUtils;
import app.service.ServiceRouter;
import app.service.ServiceType;

import com.bralerix.application.AppContext;

import config.AppConfig;

public class DailyCheckUtils {

    public static boolean isDateChecked(int checkType) {
        // checkType 0 picks the app key, and every other value picks the keyboard key. A missing
        // or empty stored date means not checked.
        String prefKey = checkType == 0 ? "pref_current_date_app" : "pref_current_date_keyboard";
        Context context = AppContext.getInstance().getContext();
        String keyboardCheckDate = PrefsUtils.getString(context, prefKey);
        String currentDate = DateUtils.getCurrentDate();
        return !TextUtils.isEmpty(keyboardCheckDate) && keyboardCheckDate.equals(currentDate);
    }

    public static void saveDate(int checkType) {
        String prefKey = checkType == 0 ? "pref_current_date_app" : "pref_current_date_keyboard";
        Context context = AppContext.getInstance().getContext();
        String currentDate = DateUtils.getCurrentDate();
        PrefsUtils.putString(context, prefKey, currentDate);
    }

    public static boolean needsForceUpgrade(Context context) {
        if (!AppConfig.forceUpgradeEnabled) {
            return false;
        }
        AnalyticsManager logManager = ServiceRouter.get(ServiceType.SERVICE_LOG);
        String versionCode = logManager.lookupWord("force_upgrade_version");
        // An upgrade is needed only when the remote value parses above 173, e.g. "174". An empty
        // value means no upgrade, and a non-numeric one makes parseInt throw.
        return !TextUtils.isEmpty(versionCode) && Integer.parseInt(versionCode) > 173;
    }
}
