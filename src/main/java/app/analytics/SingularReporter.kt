/*
 * Forwards app analytics to the Singular SDK: one-time setup with the Facebook app id, custom
 * events, ad revenue from AdMob and AppLovin MAX, in-app purchase revenue, and the Firebase
 * messaging token. Each public call wraps its SDK work in try/catch and only logs a failure, and
 * only when LogUtil.isEnabled, so callers never receive an exception. The track calls go through
 * the same static Singular API that init configures. fetchFcmToken hands the token over later,
 * through a completion listener.
 */
package app.analytics

import android.content.Context
import android.util.Log
import com.kk.adpack.max.model.MaxAdResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.AdValue
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util2.LogUtil
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData
import com.singular.sdk.SingularConfig

object SingularReporter {

    fun init(context: Context) {
        try {
            // A failure here is swallowed, and later track calls still run.
            val config = SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET")
                .withFacebookAppId(context.getString(R.string.facebook_app_id))
            Singular.init(context, config)
            if (LogUtil.isEnabled) {
                Log.d("SingularReporter", "init $config")
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.e(
                    "SingularReporter",
                    "Singular init failed: ${e.message ?: e.javaClass.simpleName}"
                )
            }
        }
    }

    fun trackCustomEvent(eventName: String) {
        try {
            // Sends a name-only event with no attributes. A failure here is logged at debug level,
            // while the other methods log failures at error level.
            Singular.event(eventName)
            if (LogUtil.isEnabled) {
                Log.d("SingularReporter", "Singular custom event sent: $eventName")
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.d("SingularReporter", "Singular send custom event failed: $eventName")
            }
        }
    }

    fun trackAdMobRevenue(
        adValue: AdValue,
        adUnitId: String,
        networkName: String?
    ) {
        try {
            val currencyCode = adValue.currencyCode
            // valueMicros is in millionths of the currency unit, so 1_500_000 becomes 1.5.
            val value = adValue.valueMicros / 1000000.0
            // The source label is fixed as AdMob, and a null networkName is passed through
            // unchanged.
            val info = SingularAdData("AdMob", currencyCode, value)
                .withAdUnitId(adUnitId)
                .withNetworkName(networkName)
            Singular.adRevenue(info)
            if (LogUtil.isEnabled) {
                Log.d("SingularReporter", "revenueAdMob $info")
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.e("SingularReporter", "revenueAdMob $adUnitId failed")
            }
        }
    }

    fun trackMaxRevenue(result: MaxAdResult) {
        try {
            // MAX revenue is taken as already being in whole units. It is always reported in USD,
            // with the format label as the ad type.
            val info = SingularAdData("AppLovin", "USD", result.revenue)
                .withAdUnitId(result.adUnitId)
                .withNetworkName(result.networkName)
                .withAdType(result.formatLabel)
            Singular.adRevenue(info)
            if (LogUtil.isEnabled) {
                Log.d("SingularReporter", "revenueMAX $info")
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.e("SingularReporter", "revenueMAX ${result.adUnitId} failed")
            }
        }
    }

    fun fetchFcmToken() {
        // The token arrives asynchronously, and reportUninstallToken runs once the task completes,
        // whether it succeeded or not.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::reportUninstallToken)
    }

    private fun reportUninstallToken(task: Task<String>) {
        try {
            // A failed or cancelled task is dropped without logging. task.result is read only
            // after success, since reading it on a failed task throws.
            if (task.isSuccessful) {
                val fcmToken = task.result
                Singular.setFCMDeviceToken(fcmToken)
                if (LogUtil.isEnabled) {
                    Log.d("SingularReporter", "trackUninstall fcmDeviceToken $fcmToken")
                }
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.e("SingularReporter", "trackUninstall failed")
            }
        }
    }

    fun trackPurchaseRevenue(
        details: SkuDetails,
        purchase: Purchase
    ) {
        try {
            val currency = details.priceCurrencyCode
            // Dividing twice by 1000 turns micros into whole units, so 4_990_000 becomes 4.99. The
            // Purchase is passed along with the amount.
            val price = details.priceAmountMicros / 1000.0 / 1000.0
            Singular.revenue(currency, price, purchase)
            if (LogUtil.isEnabled) {
                Log.d("SingularReporter", "Singular revenue event sent: currency $currency, price $price purchase $purchase")
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.e(
                    "SingularReporter",
                    "Singular send revenue event failed: ${e.message ?: e.javaClass.simpleName}"
                )
            }
        }
    }
}
