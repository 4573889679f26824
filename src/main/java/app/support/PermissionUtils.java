/*
 * Static helpers for permission checks, permission popups, the app-details settings intent and
 * permission analytics. hasManifestPermission tells whether this package requests a permission at
 * all, while isPermissionGranted tells whether it is granted right now; ShareUtils combines both
 * checks. Any failure inside either check is logged through ErrorLogger and reported as false.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.PermissionEventReporter;

import app.process.ErrorLogger;

import popup.PermissionTask;
import popup.PopupManager;
import popup.SuggestResult;

import keyboard.extras.AnalyticsReporter;

public class PermissionUtils {
	public static final String TAG = ErrorLogger.createTag("Permission");

    public static boolean hasManifestPermission(@NonNull Context context, String perm) {
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in; a package that
            // requests nothing leaves it null, which ends as false below.
            PackageInfo pInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            String[] requestedPerms = pInfo.requestedPermissions;
            if (requestedPerms != null) {
                for (String r : requestedPerms) {
                    // Exact, case-sensitive match; a null perm never matches, so the method
                    // returns false.
                    if (r.equals(perm)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(TAG, e, true);
            return false;
        }
        return false;
    }

    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        try {
            // A permission that is declared but not granted and one that is not declared at all
            // both yield false here.
            int result = ContextCompat.checkSelfPermission(context, permission);
            return result == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, e, true);
            return false;
        }
    }

    public static void postPermissionEvent(@NonNull String[] mustHave, @NonNull String page,
                                           String earliest) {
        SuggestResult result = new SuggestResult();
        // Arguments go into numbered slots 0 to 2, and earliest may be null; the result is handed
        // to the PopupManager singleton, keyed by the PermissionTask class.
        result.put(0, mustHave);
        result.put(1, page);
        result.put(2, earliest);
        PopupManager.getInstance().submit(PermissionTask.class, result);
    }

    public static void postPermissionEventWithReporter(@NonNull String[] mustHave, @NonNull String page,
                                               String earliest, PermissionEventReporter reporter) {
        SuggestResult result = new SuggestResult();
        result.put(0, mustHave);
        result.put(1, page);
        result.put(2, earliest);
        // Same slots as postPermissionEvent, plus the reporter in slot 3.
        result.put(3, reporter);
        PopupManager.getInstance().submit(PermissionTask.class, result);
    }

    public static Intent createAppSettingsIntent(@NonNull Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets the intent start from a non-Activity context; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents list
        // once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    public static void logPermissionGranted(Context context, String group) {
        EventLogger.EventParams ep = EventLogger.newParams();
        // The same params object feeds both loggers, with the group under key "p".
        ep.put("p", group);
        EventLogger.logEvent(context, "permission", "permission", "permission", ep);
        AnalyticsReporter.getInstance().logEventWithFlags("permission_granted",
                ep.build(), 2);
    }
}
