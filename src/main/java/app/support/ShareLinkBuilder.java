package app.support;

import android.net.Uri;

/**
 * Builds the store link a share sends: the store URL with the share tag as its referrer.
 */
public class ShareLinkBuilder {

    public static String buildLink(String appUrl, String tag) {
        return appUrl + "&referrer=" + Uri.encode("utm_source=" + tag);
    }
}
