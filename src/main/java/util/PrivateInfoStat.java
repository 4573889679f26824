package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.analytics.Validator;
import common.AnalyticsUtils;
import common.AppConfig;
import common.ThrowableInfo;
import gate.ConfigGate;
import gate.FeatureGate;
import report.Reporter;
import event.ErrorUtils;
import event.ParamBuilder;

public class PrivateInfoStat {
    private static void clearPrefs(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("private_info", 0);
            SharedPreferences.Editor editor = preferences.edit();

            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                String spKey = entry.getKey();
                if (spKey.equals("sp_cleared"))
                    continue;
                editor.remove(spKey);
            }

            editor.putBoolean("sp_cleared", true);
            editor.apply();
        } catch (NullPointerException e) {
            String classMethodName = ErrorUtils.getClassMethodName(e);
            String exceptionInfo = ThrowableInfo.describe(e);
            boolean ret = ConfigGate.getInstance().isEnabled(context);
            if (!ret)
                return;
            if (TextUtils.isEmpty(exceptionInfo)) {
                exceptionInfo = "0";
            }
            ret = FeatureGate.getInstance().isEnabled(context);
            if (ret) {
                String params = ParamBuilder.buildError(context, classMethodName, exceptionInfo, "1");
                if (AppConfig.debug) {
                    Reporter.logEvent("error", params, null);
                } else {
                    Reporter.reportError(context, "error", params);
                }
            }
        }
    }

    public static Bundle popPrivateInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("private_info", 0);
        try {
            boolean cleared = preferences.getBoolean("sp_cleared", true);
            if (cleared)
                return null;

            Bundle bundle = new Bundle();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                String spKey = entry.getKey();
                if (spKey.equals("sp_cleared"))
                    continue;
                bundle.putString(spKey, entry.getValue().toString());
            }

            clearPrefs(context);
            return bundle;
        } catch (NullPointerException e) {
            String classMethodName = ErrorUtils.getClassMethodName(e);
            String exceptionInfo = ThrowableInfo.describe(e);
            boolean ret = ConfigGate.getInstance().isEnabled(context);
            if (!ret)
                return null;
            if (TextUtils.isEmpty(exceptionInfo)) {
                exceptionInfo = "0";
            }
            ret = FeatureGate.getInstance().isEnabled(context);
            if (ret) {
                String params = ParamBuilder.buildError(context, classMethodName, exceptionInfo, "1");
                if (AppConfig.debug) {
                    Reporter.logEvent("error", params, null);
                } else {
                    Reporter.reportError(context, "error", params);
                }
            }
            return null;
        }
    }

    public static boolean isDebugLoggable() {
        return Log.isLoggable("EU", Log.DEBUG);
    }

    public static boolean checkPrivateWord(Context context, String sourcePackage, String word) {
        try {
            long time = SystemClock.elapsedRealtime();
            String region = AnalyticsUtils.getRegion(context);
            boolean result = false;
            // Outside debug logging, only words typed in the listed regions are checked
            if (!isDebugLoggable()) {
                String[] regions = new String[]{"AT", "BE", "BG", "CI", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
                        "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB",};
                for (String iterator : regions) {
                    if (iterator.equalsIgnoreCase(region)) {
                        result = word.matches("^\\d+\\S*$");
                        break;
                    }
                }
            } else result = word.matches("^\\d+\\S*$");

            long cost = SystemClock.elapsedRealtime() - time;
            if (AnalyticsUtils.isLogEnabled()) {
                Log.v("EU", String.format("check if word is private in EU country, cost[%1$sms], result[%2$s]",
                        String.valueOf(cost), result));
            }
            if (result)
                recordWordCount(context, sourcePackage, word);

            return result;
        } catch (NullPointerException e) {
            e.printStackTrace();
            String classMethodName = ErrorUtils.getClassMethodName(e);
            String exceptionInfo = ThrowableInfo.describe(e);
            boolean ret = ConfigGate.getInstance().isEnabled(context);
            if (!ret)
                return false;
            if (TextUtils.isEmpty(exceptionInfo)) {
                exceptionInfo = "0";
            }
            ret = FeatureGate.getInstance().isEnabled(context);
            if (ret) {
                String params = ParamBuilder.buildError(context, classMethodName, exceptionInfo, "1");
                if (AppConfig.debug) {
                    Reporter.logEvent("error", params, null);
                } else {
                    Reporter.reportError(context, "error", params);
                }
            }
            return false;
        }
    }

    public static void reportStat(Context context) {
        Bundle bundle = popPrivateInfo(context);
        if (bundle == null)
            return;
        String tag = Md5.md5(ErrorUtils.tagPrefix + "privatestat");
        if (!Validator.isValid(tag))
            return;
        String event = ParamBuilder.buildEvent(context, tag, "private", "stat", "operate", bundle);
        if (AppConfig.debug) {
            Reporter.logEvent("operate", event, null);
        } else {
            Reporter.reportOperation(context, "operate", event);
        }
    }

    private static void recordWordCount(Context context, String sourcePackage, String word) {
        SharedPreferences preferences = context.getSharedPreferences("private_info", 0);
        SharedPreferences.Editor editor = preferences.edit();

        try {
            editor.putBoolean("sp_cleared", false);
            String key = sourcePackage;
            String item = preferences.getString(key, null);
            if (item == null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("overall_count", 1);
                if (word.matches("^\\d+$")) {
                    jsonObject.put("full_digit", 1);
                    jsonObject.put("digit_and_character", 0);
                } else {
                    jsonObject.put("full_digit", 0);
                    jsonObject.put("digit_and_character", 1);
                }
                editor.putString(key, jsonObject.toString());
            } else {
                JSONObject jsonObject = new JSONObject(item);
                int overallCount = jsonObject.getInt("overall_count");
                int fullDigit = jsonObject.getInt("full_digit");
                int digitAndCharacter = jsonObject.getInt("digit_and_character");

                if (word.matches("^\\d+$"))
                    fullDigit++;
                else
                    digitAndCharacter++;

                overallCount++;
                jsonObject.put("overall_count", overallCount);
                jsonObject.put("full_digit", fullDigit);
                jsonObject.put("digit_and_character", digitAndCharacter);
                editor.putString(key, jsonObject.toString());
            }
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
            clearPrefs(context);
        } catch (NullPointerException e) {
            String classMethodName = ErrorUtils.getClassMethodName(e);
            String exceptionInfo = ThrowableInfo.describe(e);
            boolean ret = ConfigGate.getInstance().isEnabled(context);
            if (!ret)
                return;
            if (TextUtils.isEmpty(exceptionInfo)) {
                exceptionInfo = "0";
            }
            ret = FeatureGate.getInstance().isEnabled(context);
            if (ret) {
                String params = ParamBuilder.buildError(context, classMethodName, exceptionInfo, "1");
                if (AppConfig.debug) {
                    Reporter.logEvent("error", params, null);
                } else {
                    Reporter.reportError(context, "error", params);
                }
            }
        }
    }
}
