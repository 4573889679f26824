// Stand-in for the Singular SDK class com.singular.sdk.Singular (the SDK is not served); only the members the app calls.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

public final class Singular {
    private static final String TAG = "Singular";
    private static SingularConfig config;

    private Singular() {
    }

    public static boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        Log.d(TAG, "init " + singularConfig);
        return context != null && singularConfig != null;
    }

    public static boolean event(String eventName) {
        Log.d(TAG, "event " + eventName);
        return config != null;
    }

    public static void adRevenue(SingularAdData data) {
        Log.d(TAG, "adRevenue " + data);
    }

    public static void setFCMDeviceToken(String token) {
        Log.d(TAG, "setFCMDeviceToken " + token);
    }

    public static boolean revenue(String currency, double amount, Object purchase) {
        Log.d(TAG, "revenue " + currency + " " + amount);
        return config != null;
    }
}
