/*
 * A thin layer over BillingDataSource that exposes its purchase, price and state flows, starts
 * purchases and forwards lifecycle events to it. Most members delegate directly. Two members add
 * handling: initialization turns exceptions into a false result, and refreshing first checks that
 * billing is ready. To receive lifecycle events, the repository must be registered as an observer
 * on a lifecycle owner.
 */
package com.bralerix.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

class BillingRepository(private val billingDataSource: BillingDataSource) : LifecycleEventObserver {

    companion object {
        private const val TAG = "Billing/Repository"
    }

    /**
     * Billing 初始化
     *
     * @return 是否初始化成功
     */
    internal fun initBillingSdkClient(): Boolean {
        // Any Throwable from initBillingClient gives false. It is logged only when DEBUG is set,
        // so failures are silent in release builds.
        var result = false
        try {
            billingDataSource.initBillingClient()
            result = true
        } catch (t: Throwable) {
            if (DEBUG) {
                Log.d(TAG, "initBillingSdkClient: t = ${t.message}")
            }
        }
        return result
    }

    fun newPurchases(): SharedFlow<List<String>> {
        return billingDataSource.getNewPurchases()
    }

    fun getProductPrice(sku: String): ProductPrice {
        return billingDataSource.getProductPrice(sku)
    }

    fun consumedPurchases(): SharedFlow<List<String>> {
        return billingDataSource.getConsumedPurchases()
    }

    fun getSkuDetails(sku: String): Flow<SkuDetails> = billingDataSource.getSkuDetails(sku)

    fun getSkuDetailsForValue(sku: String): SkuDetails? = billingDataSource.getSkuDetailsForValue(sku)

    /**
     * A getter, so each read asks the data source again instead of caching a flow.
     */
    val billingState: Flow<Int> get() = billingDataSource.getBillingStateFlow()

    fun canPurchase(sku: String): Flow<Boolean> = billingDataSource.canPurchase(sku)

    val skuBuyProcessState: Flow<SkuBuyProcess> get() = billingDataSource.getSkuBuyProcessState()

    /**
     * Read fresh from the data source on every access.
     */
    val isBillingFlowInProcess: Boolean
        get() = billingDataSource.getBillingFlowInProcess()

    fun isSkuPurchased(sku: String): Flow<Boolean> = billingDataSource.isPurchased(sku)

    fun getResultPurchase(sku: String): Purchase? = billingDataSource.getResultPurchase(sku)

    fun buySku(activity: Activity, sku: String) {
        billingDataSource.launchBillingFlow(activity, sku)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (DEBUG) {
            Log.i(TAG, "onStateChanged: source = $source , event = $event")
        }
        // Only create, resume, stop and destroy are passed on; ON_START, ON_PAUSE and ON_ANY fall
        // into the empty branch.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                billingDataSource.onCreate()
            }
            Lifecycle.Event.ON_RESUME -> {
                billingDataSource.onResume()
            }
            Lifecycle.Event.ON_STOP -> {
                billingDataSource.onStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                billingDataSource.onDestroy()
            }
            else -> {
            }
        }
    }

    fun addSkus(skus: List<String>, skuType: String) {
        billingDataSource.addSkus(skus, skuType)
    }

    suspend fun refreshPurchases(): Boolean {
        // When billing is not ready it returns false without calling the source. So false can mean
        // either not ready or a failed refresh.
        return if (billingDataSource.isBillingReady()) {
            billingDataSource.refreshPurchases()
        } else {
            false
        }
    }
}
