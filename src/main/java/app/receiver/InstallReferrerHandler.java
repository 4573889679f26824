/*
 * Handles the install-referrer broadcast. It decodes the referrer, parses its query into
 * parameters, reports an install event, saves selected utm values to preferences and then
 * announces the result through a local broadcast. The report needs the advertising id: a cached id
 * is used at once; otherwise the id is fetched on an IO worker and the report is made there. The
 * two static pending fields carry the referrer and parameters from the caller to that worker and
 * are cleared once the report is sent.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

import app.process.DeviceUtils;
import app.process.PrefsUtils;
import app.process.ScreenUtils;
import app.theme.ThemeInstallManager;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import keyboard.extras.AppNotifyState;
import keyboard.extras.AnalyticsReporter;
import common.ErrorUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InstallReferrerHandler {

    /**
     * Static, so a second referrer that arrives before the worker runs replaces the first one's
     * data.
     */
    private static Map<String, String> pendingParams;
    private static String pendingReferrer;

    /**
     * Reports synchronously when ScreenUtils already has an id. Otherwise it returns at once and
     * the report happens later on the IO thread.
     */
    private void fetchAdIdThenReport(final Context context, final String referrer, final Map<String, String> params) {
        String adId = ScreenUtils.getAdvertisingId(context);
        if (TextUtils.isEmpty(adId)) {
            pendingReferrer = referrer;
            pendingParams = params;
            WorkMan.getInstance().obtain(Void.class).submit(
                WorkMode.IO(),
                new WorkMan.WorkSubmitCallback<Class<Void>>() {
                    @Override
                    public void done(Class<Void> cls) {
                        try {
                            Context appContext =
                                AppContext.getInstance().getContext();
                            if (appContext != null) {
                                // This is a blocking lookup, which is why it runs under
                                // WorkMode.IO and not on the caller's thread.
                                AdvertisingIdClient.Info adInfo =
                                    AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                                if (adInfo != null) {
                                    String id = adInfo.getId();
                                    PrefsUtils.putString(
                                        AppContext.getInstance().getContext(),
                                        "pref_ga_id",
                                        id
                                    );
                                    ErrorUtils.advertisingId = id;
                                    InstallReferrerHandler.reportInstall(
                                        appContext,
                                        pendingReferrer,
                                        pendingParams,
                                        id
                                    );
                                    // Cleared only after a successful report, so the catch path
                                    // below can still see that a report is owed.
                                    pendingReferrer = null;
                                    pendingParams = null;
                                }
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                            // A failed lookup still sends the install event, using the caller's
                            // context and the empty id that was read before the worker started.
                            if (pendingReferrer != null) {
                                try {
                                    InstallReferrerHandler.reportInstall(
                                        context,
                                        pendingReferrer,
                                        pendingParams,
                                        adId
                                    );
                                } catch (Throwable ignored) {
                                }
                                // Cleared whether or not the fallback report succeeded.
                                pendingReferrer = null;
                                pendingParams = null;
                            }
                        }
                    }
                }
            );
        } else {
            reportInstall(context, referrer, params, adId);
        }
    }

    /**
     * Builds one parameter set and sends it to both EventLogger and AnalyticsReporter under
     * "keyboard_install"; any key missing from params is passed as null.
     */
    private static void reportInstall(Context context, String referrer, Map<String, String> params, String adId) {
        EventLogger.EventParams ep = new EventLogger.EventParams()
                .put("theme_source_pkg", params.get("utm_content"))
                .put("utm_source", params.get("utm_source"))
                .put("utm_campaign", params.get("utm_campaign"))
                .put("nu_gaid", adId)
                .put("refer", referrer);
        EventLogger.logEvent(context, "keyboard_install", "event", "show", ep);
        AnalyticsReporter.getInstance().logEventWithFlags(
            "keyboard_install",
            ep.build(),
            2
        );
    }

    /**
     * Entry point for the referrer broadcast; any exception is printed and swallowed, so a
     * malformed referrer does not escape this method.
     */
    public void onInstallReferrer(Context context, Intent intent) {
        try {
            if (intent != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
                String referrer = intent.getStringExtra("referrer");
                if (referrer != null) {
                    // The raw extra is URL-encoded as a whole, so it is decoded once before
                    // parsing; for example, "utm_source%3Da%26utm_medium%3Db" becomes
                    // "utm_source=a&utm_medium=b".
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                    Map<String, String> map = DeviceUtils.parseQuery(referrer);
                    // Holds the preferences to write; it stays empty when parsing yields no map,
                    // yet it is still written and the local broadcast is still sent.
                    Map<String, Object> map2 = new HashMap();
                    if (map != null) {
                        // Started before the preference writes, and the report may finish later on
                        // the IO worker.
                        fetchAdIdThenReport(context, referrer, map);
                        String source = map.get("utm_source");
                        map2.put("pref_utm_source", source);
                        AppNotifyState.getInstance().markNotified();
                        // One specific source value, compared case-insensitively, adds an extra
                        // boolean flag to the preferences.
                        if ("sharkie".equalsIgnoreCase(source)) {
                            map2.put("pref_is_kika_promotion_sharkie", true);
                        }
                        // A theme source also records medium and content and calls
                        // setInstallFromThemeApk on ThemeInstallManager.
                        if ("emojitheme".equalsIgnoreCase(source)) {
                            String medium = map.get("utm_medium");
                            try {
                                // utm_medium is decoded a second time; on any failure, including a
                                // missing value, it keeps its once-decoded form.
                                medium = URLDecoder.decode(medium, "UTF-8");
                            } catch (Exception ignored) {
                            }
                            map2.put("pref_is_from_theme", true);
                            map2.put("utm_medium", medium);
                            map2.put("utm_content", map.get("utm_content"));
                            ThemeInstallManager.INSTANCE.setInstallFromThemeApk();
                        }
                    }
                    PrefsUtils.putAll(context, map2);
                    Intent referrerIntent = new Intent();
                    referrerIntent.setAction("com.kikatech.action.referrer");
                    referrerIntent.addCategory("android.intent.category.DEFAULT");
                    // A local broadcast stays inside this process, so only in-app receivers
                    // registered for this action see it.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(referrerIntent);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
