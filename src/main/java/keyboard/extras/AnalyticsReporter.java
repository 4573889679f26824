package keyboard.extras;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ime2.InputSessionState;
import app.ime2.InputViewState;
import app.process.ErrorLogger;
import app.process.ScreenUtils;
import app.support.PermissionUtils;
import com.bralerix.application.AppContext;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports analytics events to Firebase and measures HTTP timing via an OkHttp interceptor.
 */
public class AnalyticsReporter {

    /**
     * Created by the synchronized getInstance(). This field is public and can be written directly.
     */
    public static AnalyticsReporter instance;

    private final Object lock = new Object();
    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsReporter() {
    }

    /**
     * Intercepts OkHttp requests to measure timing.
     */
    public static class NetworkTimingInterceptor implements Interceptor {
        private final String requestTag;

        /**
         * @param requestTag a tag identifying this request type
         */
        public NetworkTimingInterceptor(String requestTag) {
            this.requestTag = requestTag;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // elapsedRealtime is monotonic, so wall-clock changes during the request do not
            // distort the timing.
            long startTime = SystemClock.elapsedRealtime();
            Request request = chain.request();

            // Check INTERNET permission
            if (!PermissionUtils.isPermissionGranted(
                    AppContext.getInstance().getContext(), "android.permission.INTERNET")) {
                // This check runs before the chain proceeds, so no network call is made without
                // the permission. The caller gets an IOException whose cause is this exception.
                IOException e = new IOException("No INTERNET Permission");
                if (ErrorLogger.isLoggable("request")) {
                    Log.e("request", String.format("%1$s\n%2$s\n RequestError!",
                            request.url(),
                            (SystemClock.elapsedRealtime() - startTime) + "ms"), e);
                }
                throw new IOException(e);
            }

            // Execute request
            try {
                Response response = chain.proceed(request);
                long elapsed = SystemClock.elapsedRealtime() - startTime;

                if (ErrorLogger.isLoggable("request")) {
                    Log.v("request", String.format("%1$s\n%2$sms\n%3$s",
                            request.url(), String.valueOf(elapsed), response.code()));
                }

                if (ErrorLogger.isLoggable("request")) {
                    Log.d("request", "response header " + response.headers().toString());
                }

                // Record timing
                String urlString = buildUrlString(request.url());
                // Timing is recorded only when response.networkResponse() is non-null; the response is returned
                // either way.
                if (response.networkResponse() != null) {
                    AnalyticsReporter.getInstance().recordNetworkTiming(
                            requestTag, urlString, elapsed);
                }

                return response;
            } catch (Exception e) {
                if (ErrorLogger.isLoggable("request")) {
                    Log.e("request", String.format("%1$s\n%2$s\n RequestError!",
                            request.url(),
                            (SystemClock.elapsedRealtime() - startTime) + "ms"), e);
                }
                throw e;
            }
        }
    }

    /**
     * Gets the singleton instance.
     * Thread-safe.
     *
     * @return The AnalyticsReporter instance.
     */
    public static synchronized AnalyticsReporter getInstance() {
        if (instance == null) {
            instance = new AnalyticsReporter();
        }
        return instance;
    }

    /**
     * Rebuilds the URL string from scheme, user info, host, non-default port and path segments.
     */
    private static String buildUrlString(HttpUrl url) {
        StringBuilder sb = new StringBuilder();
        String scheme = url.scheme();
        sb.append(url.scheme());
        sb.append("://");

        String username = url.username();
        String password = url.password();
        // "@" is added if either part is non-empty, and ":" only with a password. Username "u"
        // with an empty password gives "u@".
        if (!username.isEmpty() || !password.isEmpty()) {
            sb.append(username);
            if (!password.isEmpty()) {
                sb.append(':');
                sb.append(password);
            }
            sb.append('@');
        }

        String host = url.host();
        // A host containing ':' is bracketed, e.g. "::1" becomes "[::1]".
        if (host.indexOf(':') != -1) {
            sb.append('[');
            sb.append(host);
            sb.append(']');
        } else {
            sb.append(host);
        }

        int port = url.port();
        // A port of -1 is replaced by HttpUrl.defaultPort(scheme), which then equals itself and is left out. A
        // port is appended only when it differs from HttpUrl.defaultPort(scheme).
        if (port == -1) {
            port = HttpUrl.defaultPort(scheme);
        }
        if (port != HttpUrl.defaultPort(scheme)) {
            sb.append(':');
            sb.append(port);
        }

        List<String> pathSegments = url.pathSegments();
        int size = pathSegments.size();
        for (int i = 0; i < size; i++) {
            sb.append('/');
            sb.append(pathSegments.get(i));
        }

        return sb.toString();
    }

    /**
     * Gets the FirebaseAnalytics instance, creating it if necessary.
     * Sets up user properties on first creation.
     *
     * @return The FirebaseAnalytics instance.
     */
    public FirebaseAnalytics getFirebaseAnalytics() {
        // Properties are set once, on the first call, under the lock, so concurrent first calls
        // create only one instance.
        synchronized (lock) {
            if (firebaseAnalytics == null) {
                Context context = AppContext.getInstance().getContext();
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);

                // duid
                firebaseAnalytics.setUserProperty("duid", ScreenUtils.getDuid(context));

                // country
                firebaseAnalytics.setUserProperty("x_country", Locale.getDefault().getCountry());

                // language
                firebaseAnalytics.setUserProperty("x_language", Locale.getDefault().getLanguage());

                // manufacturer
                firebaseAnalytics.setUserProperty("x_manufacturer", Build.MANUFACTURER);

                // time zone
                firebaseAnalytics.setUserProperty("x_time_zone", TimeZone.getDefault().getID());

                // screen size
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                firebaseAnalytics.setUserProperty("x_screen_size",
                        displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);

                // screen density
                firebaseAnalytics.setUserProperty("x_screen_density_dpi", String.valueOf(displayMetrics.densityDpi));

                // Stays "" if the telephony lookup throws, and sim_country is still set.
                String simCountry = "";
                try {
                    TelephonyManager telephonyManager =
                            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String operatorName = telephonyManager.getNetworkOperatorName();
                    simCountry = telephonyManager.getSimCountryIso();
                    // The operator property is set only when the name is non-empty; otherwise it
                    // is left unset.
                    if (!TextUtils.isEmpty(operatorName)) {
                        firebaseAnalytics.setUserProperty("x_network_operator", operatorName);
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e, false);
                }

                // sim 卡国家码
                firebaseAnalytics.setUserProperty("sim_country", simCountry);
            }
        }

        return firebaseAnalytics;
    }

    /**
     * Logs an analytics event by name with the given flags and no parameters.
     */
    public void logEvent(@NonNull String eventName, int flags) {
        logEventWithFlags(eventName, null, flags);
    }

    /**
     * Logs an analytics event with the given name, parameters, and flags.
     *
     * @param eventName The event name.
     * @param params    Optional parameters.
     * @param flags     Flags controlling dispatch targets (2=Firebase).
     */
    public void logEventWithFlags(@NonNull String eventName, @Nullable Bundle params, int flags) {
        // When params is supplied, that same Bundle is modified, so the caller's bundle also
        // receives the added keys.
        Bundle logParams = params != null ? params : new Bundle();

        // Add auto parameters
        // landscape: 横屏
        logParams.putString("kl", String.valueOf(
                InputSessionState.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE));

        // Collect input field info
        try {
            EditorInfo editorInfo = InputViewState.getInstance().getCurrentEditorInfo();
            if (editorInfo != null) {
                logParams.putString("inputPkg", InputViewState.getInstance().getCurrentPackageName());
                logParams.putString("inputType", String.valueOf(editorInfo.inputType));
                logParams.putString("imeOptions", String.valueOf(editorInfo.imeOptions));
            }
        } catch (Exception ignored) {
        }

        // Dispatch to Firebase (flag 2)
        if ((flags & 2) == 2) {
            String name = eventName;
            // normalize name to be compatible with Firebase
            if (!TextUtils.isEmpty(name)) {
                char first = name.charAt(0);
                if ((first < 'A' || first > 'Z') && (first < 'a' || first > 'z')) {
                    name = "e_" + name;
                }
            }
            name = name.replace("-", "_").replace("/", "_").replace("ca_app_pu", "");
            logEventInternal(name, logParams);
        }
    }

    /**
     * Dispatches the event to Firebase.
     */
    public void logEventInternal(@NonNull String eventName, @NonNull Bundle params) {
        getFirebaseAnalytics().logEvent(eventName, params);
    }

    /**
     * Hook for recording the time spent on a network request; does nothing.
     */
    public void recordNetworkTiming(@NonNull String requestTag, @NonNull String url,
                                    long elapsed) {
    }
}
