package inpututil;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Whether this app's keyboard is enabled in the system settings and whether it is the keyboard in
 * use.
 */
public class ImeStatusChecker {

    public static boolean isImeEnabled(Context context, InputMethodManager imm) {
        if (imm == null) {
            return false;
        }
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImeCurrent(Context context, InputMethodManager imm) {
        String current = getCurrentImeName(context, imm);
        ComponentName component = current != null ? ComponentName.unflattenFromString(current) : null;
        return component != null && context.getPackageName().equals(component.getPackageName());
    }

    /** The id of the keyboard in use, such as "com.example/.Ime", or null when none is set. */
    public static String getCurrentImeName(Context context, InputMethodManager imm) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
    }
}
