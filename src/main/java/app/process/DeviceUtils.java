package app.process;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import android.view.inputmethod.InputMethodManager;

import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;

import keyboard.extras.StickerGroupTasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device and context checks, and showing or hiding the soft keyboard.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Popups over the keyboard are left out on low-memory devices. */
    public static boolean shouldHidePopup() {
        android.app.ActivityManager am = (android.app.ActivityManager) AppContext.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /** Whether a strip may show while the word is still being typed (remote flag "fpopup_early_pop"). */
    public static boolean isEarlyPopEnabled() {
        return "1".equals(config.ConfigManager.getInstance().getString("fpopup_early_pop", "0"));
    }

    /** Whether the GIF search closes, with the keyboard, once a GIF is sent (remote flag "fpopup_close_after_send"). */
    public static boolean shouldCloseAfterSend() {
        return "1".equals(config.ConfigManager.getInstance().getString("fpopup_close_after_send", "0"));
    }

    /**
     * Whether the keyboard steps aside for the app after a media share: not on low-memory devices,
     * where the popups over the keyboard are left out too.
     */
    public static boolean isSupported() {
        return !shouldHidePopup();
    }

    /** Whether this device's model is among the remote config's "popup_restricted_models". */
    public static boolean isPopupRestricted() {
        String models = RemoteConfig.getInstance().getString("popup_restricted_models");
        return models != null && java.util.Arrays.asList(models.split(",")).contains(android.os.Build.MODEL);
    }

    /** False for a null context, or one whose activity is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether the soft keyboard is shown for the window {@code view} is in. */
    public static boolean isKeyboardVisible(Activity activity, View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /** The long string on a tablet's wide rows, the short one on a phone. */
    public static String pickStringBySize(Context context, int largeResId, int smallResId) {
        return context.getString(isTablet() ? largeResId : smallResId);
    }

    /** Large or extra-large screens. */
    /** WebP with transparency decodes from Android 4.3 on; older devices get PNG. */
    public static boolean shouldUseWebp() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** WhatsApp stickers go out with their own WebP type where the remote config turns it on (off by default). */
    public static boolean isWaStickerMimeEnabled() {
        return config.ConfigManager.getInstance().getInt("wa_sticker_mime", 0) == 1;
    }

    public static boolean isTablet() {
        Context context = AppContext.getInstance().getContext();
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The installed packages; empty when the package manager fails. */
    public static java.util.List<android.content.pm.PackageInfo> getInstalledPackages(Context context) {
        try {
            return context.getPackageManager().getInstalledPackages(0);
        } catch (RuntimeException e) {
            return new java.util.ArrayList<>();
        }
    }

    /** The url with a "source" query parameter added; an unparseable url comes back as it was. */
    public static String appendSource(String url, String source) {
        try {
            return android.net.Uri.parse(url).buildUpon().appendQueryParameter("source", source).build().toString();
        } catch (RuntimeException e) {
            return url;
        }
    }

    public static String getDeviceId() {
        return app.support.DeviceUtils.getDeviceId(AppContext.getInstance().getContext());
    }

    /** The name=value pairs of a query string ("utm_source=a&utm_medium=b"); null for null. */
    public static Map<String, String> parseQuery(String query) {
        if (query == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return map;
    }

    /** A sticker group delivered as its own app (it names the app's package). */
    public static boolean isApkGroup(Sticker2.StickerGroup group) {
        return group != null && group.packageName != null && !group.packageName.isEmpty();
    }

    public static String getPackageName(Sticker2.StickerGroup group) {
        return group == null ? null : group.packageName;
    }

    /** The package names of the sticker apps whose groups the user has added (their APK groups). */
    public static String[] getStickerIds(Context context) {
        List<String> ids = new ArrayList<>();
        for (Sticker2.StickerGroup group : StickerGroupTasks.getInstance().loadGroups(context)) {
            if (isApkGroup(group)) {
                ids.add(group.packageName);
            }
        }
        return ids.toArray(new String[0]);
    }
}
