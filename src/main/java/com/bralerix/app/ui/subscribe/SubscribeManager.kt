package com.bralerix.app.ui.subscribe

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.process.PrefsUtils
import app.process.RemoteConfig
import app.util2.readRawResource
import com.bralerix.app.data.model.subscribe.SubscribeConfig
import com.bralerix.application.AppContext
import com.bralerix.billing.Billing
import com.bralerix.billing.BillingConfig
import config.AppConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import util.GsonHolder

/**
 * The app's subscription state. It is stored, so it holds from start-up on, and only billing's
 * verified purchase state changes it (onSubscribedChanged).
 */
object SubscribeManager {

    private const val KEY_SUBSCRIBED = "subscribe_is_subscribed"
    private const val KEY_CONFIG = "subscribe_config"

    private val subscribeLiveData = MutableLiveData<Boolean>()

    @Volatile
    private var subscriptionChanged = false

    private var billingStarted = false

    /**
     * Starts billing once. This build ships no public key: with the empty default
     * Security.verifyPurchase refuses every purchase, so nothing counts as paid.
     */
    @JvmStatic
    @Synchronized
    fun init(application: Application, publicKey: String = "") {
        if (billingStarted) return
        billingStarted = true
        Billing.initBilling(BillingConfig(AppConfig.DEV).apply {
            this.publicKey = publicKey
            this.application = application
            defaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        })
    }

    @JvmStatic
    fun isSubscribed(): Boolean {
        val context = AppContext.getInstance().context ?: return false
        return PrefsUtils.getBoolean(context, KEY_SUBSCRIBED, false)
    }

    @JvmStatic
    fun isVip(): Boolean = isSubscribed()

    @JvmStatic
    fun isPurchased(): Boolean = isSubscribed()

    @JvmStatic
    fun shouldShowAds(): Boolean = !isSubscribed()

    fun subscribeLiveData(): LiveData<Boolean> = subscribeLiveData

    /** True once the subscription state has changed in this run of the app. */
    @JvmStatic
    fun hasSubscriptionChanged(): Boolean = subscriptionChanged

    fun onPurchaseSuccess() {
        subscriptionChanged = true
    }

    fun onSubscribedChanged(subscribed: Boolean) {
        val context = AppContext.getInstance().context ?: return
        if (isSubscribed() != subscribed) {
            subscriptionChanged = true
        }
        PrefsUtils.putBoolean(context, KEY_SUBSCRIBED, subscribed)
        subscribeLiveData.postValue(subscribed)
    }

    /**
     * The plans: remote config "subscribe_config" when it is set, else the default shipped in
     * res/raw. Unreadable JSON gives no plans.
     */
    suspend fun fetchSubscribeConfig(): SubscribeConfig = withContext(Dispatchers.IO) {
        runCatching {
            val remote = RemoteConfig.getInstance().getString(KEY_CONFIG)
            val json = if (remote.isNullOrEmpty()) {
                readRawResource(AppContext.getInstance().context, R.raw.subscribe_config)
            } else {
                remote
            }
            GsonHolder.gson().fromJson(json, SubscribeConfig::class.java)
        }.getOrNull() ?: SubscribeConfig()
    }
}
