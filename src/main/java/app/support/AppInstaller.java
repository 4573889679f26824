package app.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the store (the market app, else the store's web page) and plain web links.
 */
public final class AppInstaller {

    private AppInstaller() {
    }

    public static void openAppMarket(Context context, String packageName) {
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** As openAppMarket, telling the store the install came from referrer. */
    public static void openMarket(Context context, String packageName, String referrer) {
        String query = "?id=" + packageName + "&referrer=" + Uri.encode(referrer);
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + query)))) {
            openUrl(context, "https://play.google.com/store/apps/details" + query);
        }
    }

    /** Opens storeUrl (a theme app's store page) telling it referrer; false when nothing opens it. */
    public static boolean openStore(Context context, String storeUrl, String referrer) {
        String url = storeUrl + (storeUrl.contains("?") ? "&" : "?") + "referrer=" + referrer;
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
