package com.bralerix.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal var DEBUG = false

/**
 * Talks to the Play Billing client. A product counts as purchased only while a purchase of it is
 * in the PURCHASED state and its signature checks out against publicKey (Security.verifyPurchase).
 */
class BillingDataSource(
    private val application: Application,
    private val defaultScope: CoroutineScope,
    private val publicKey: String
) : PurchasesUpdatedListener, BillingClientStateListener {

    companion object {
        private const val TAG = "Billing/DataSource"
    }

    private lateinit var billingClient: BillingClient

    // sku -> BillingClient.SkuType
    private val skuTypes = LinkedHashMap<String, String>()
    private val purchasedMap = HashMap<String, MutableStateFlow<Boolean>>()
    private val skuDetailsMap = HashMap<String, MutableStateFlow<SkuDetails?>>()
    private val purchaseMap = HashMap<String, Purchase>()
    private val newPurchaseFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)
    private val consumedPurchaseFlow = MutableSharedFlow<List<String>>()
    private val billingStateFlow = MutableStateFlow(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
    private val skuBuyProcessFlow = MutableSharedFlow<SkuBuyProcess>(extraBufferCapacity = 1)
    private var billingFlowInProcess = false

    fun initBillingClient() {
        billingClient = BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingStateFlow.value = billingResult.responseCode
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails()
            defaultScope.launch { refreshPurchases() }
        }
    }

    override fun onBillingServiceDisconnected() {
        billingStateFlow.value = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
    }

    fun isBillingReady(): Boolean = ::billingClient.isInitialized && billingClient.isReady

    fun addSkus(skus: List<String>, skuType: String) {
        skus.forEach {
            skuTypes[it] = skuType
            purchasedFlow(it)
            detailsFlow(it)
        }
        if (isBillingReady()) {
            querySkuDetails()
        }
    }

    private fun purchasedFlow(sku: String) = purchasedMap.getOrPut(sku) { MutableStateFlow(false) }

    private fun detailsFlow(sku: String) = skuDetailsMap.getOrPut(sku) { MutableStateFlow(null) }

    private fun querySkuDetails() {
        skuTypes.entries.groupBy({ it.value }, { it.key }).forEach { (type, skus) ->
            val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build()
            billingClient.querySkuDetailsAsync(params) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    list?.forEach { detailsFlow(it.sku).value = it }
                } else if (DEBUG) {
                    Log.w(TAG, "querySkuDetails: ${result.responseCode} ${result.debugMessage}")
                }
            }
        }
    }

    fun getNewPurchases(): SharedFlow<List<String>> = newPurchaseFlow.asSharedFlow()

    fun getConsumedPurchases(): SharedFlow<List<String>> = consumedPurchaseFlow.asSharedFlow()

    fun getBillingStateFlow(): Flow<Int> = billingStateFlow

    fun getSkuBuyProcessState(): Flow<SkuBuyProcess> = skuBuyProcessFlow

    fun getBillingFlowInProcess(): Boolean = billingFlowInProcess

    fun getSkuDetails(sku: String): Flow<SkuDetails> = detailsFlow(sku).filterNotNull()

    fun getSkuDetailsForValue(sku: String): SkuDetails? = skuDetailsMap[sku]?.value

    fun isPurchased(sku: String): Flow<Boolean> = purchasedFlow(sku)

    fun canPurchase(sku: String): Flow<Boolean> =
        combine(detailsFlow(sku), purchasedFlow(sku)) { details, purchased -> details != null && !purchased }

    fun getResultPurchase(sku: String): Purchase? = purchaseMap[sku]

    /**
     * Returns an empty price until the product's details have arrived.
     */
    fun getProductPrice(sku: String): ProductPrice {
        val details = getSkuDetailsForValue(sku) ?: return ProductPrice.EMPTY
        return ProductPrice(sku).apply {
            price = details.price
            priceAmountMicros = details.priceAmountMicros
            priceCurrencyCode = details.priceCurrencyCode
            originalPrice = details.originalPrice
            freeTrialPeriod = details.freeTrialPeriod
        }
    }

    fun launchBillingFlow(activity: Activity, sku: String) {
        val details = getSkuDetailsForValue(sku)
        if (details == null || !isBillingReady()) {
            skuBuyProcessFlow.tryEmit(SkuBuyProcess.SKU_BUY_FAIL)
            return
        }
        skuBuyProcessFlow.tryEmit(SkuBuyProcess.SKU_BUY_START)
        billingFlowInProcess = true
        val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            billingFlowInProcess = false
            skuBuyProcessFlow.tryEmit(SkuBuyProcess.SKU_BUY_FAIL)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        billingFlowInProcess = false
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val skus = processPurchases(purchases ?: emptyList())
                if (skus.isEmpty()) {
                    skuBuyProcessFlow.tryEmit(SkuBuyProcess.SKU_BUY_FAIL)
                } else {
                    newPurchaseFlow.tryEmit(skus)
                    skuBuyProcessFlow.tryEmit(SkuBuyProcess.SKU_BUY_SUCCESS)
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                skuBuyProcessFlow.tryEmit(SkuBuyProcess.SKU_BUY_CANCEL)
            }
            else -> {
                if (DEBUG) {
                    Log.w(TAG, "onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage}")
                }
                skuBuyProcessFlow.tryEmit(SkuBuyProcess.SKU_BUY_FAIL)
            }
        }
    }

    /**
     * Marks the products of purchased, correctly signed purchases as purchased and returns them.
     * A pending purchase or one whose signature does not check out grants nothing.
     */
    private fun processPurchases(purchases: List<Purchase>): List<String> {
        val granted = mutableListOf<String>()
        purchases.forEach { purchase ->
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@forEach
            if (!Security.verifyPurchase(publicKey, purchase.originalJson, purchase.signature)) {
                if (DEBUG) {
                    Log.w(TAG, "processPurchases: invalid signature")
                }
                return@forEach
            }
            purchase.skus.forEach {
                purchaseMap[it] = purchase
                purchasedFlow(it).value = true
                granted.add(it)
            }
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params) { result ->
                    if (DEBUG) {
                        Log.i(TAG, "acknowledgePurchase: ${result.responseCode}")
                    }
                }
            }
        }
        return granted
    }

    /**
     * Asks for the owned purchases of every registered product type. A product of that type that
     * no valid purchase covers becomes not purchased. Returns false if a query failed.
     */
    suspend fun refreshPurchases(): Boolean {
        var ok = true
        skuTypes.values.distinct().forEach { type ->
            val purchases = suspendCoroutine<List<Purchase>?> { cont ->
                billingClient.queryPurchasesAsync(type) { result, list ->
                    cont.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) list else null)
                }
            }
            if (purchases == null) {
                ok = false
                return@forEach
            }
            val granted = processPurchases(purchases)
            skuTypes.filter { it.value == type && it.key !in granted }.keys.forEach {
                purchaseMap.remove(it)
                purchasedFlow(it).value = false
            }
        }
        return ok
    }

    fun onCreate() {
    }

    fun onResume() {
        // Purchases made or refunded outside the app show up when it comes back.
        if (isBillingReady() && !billingFlowInProcess) {
            defaultScope.launch { refreshPurchases() }
        }
    }

    fun onStop() {
    }

    fun onDestroy() {
    }
}
