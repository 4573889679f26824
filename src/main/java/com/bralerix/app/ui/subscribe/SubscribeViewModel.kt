/*
 * Drives a subscription screen: it loads card images and the product config, publishes a list of
 * header plus active products, and starts a billing purchase when asked. On init it registers
 * every product SKU with the shared billing repository, fills prices from that repository, and
 * keeps a subscribed flag from the SKUs' purchase flows. While subscribed, the product rows in the
 * list give way to a success row. A second flow turns each purchase state into a toast event, a
 * tracking call and, on success, a revenue report. Both flows read the product and SKU that
 * purchase() stored.
 */
package com.bralerix.app.ui.subscribe

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.SingularReporter
import app.track.SubscriptionTracker
import app.util2.Event
import app.util2.NetworkUtil
import com.android.billingclient.api.BillingClient
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.data.model.subscribe.SubscribeCard
import com.bralerix.app.data.model.subscribe.SubscribeHeader
import com.bralerix.app.data.model.subscribe.SubscribeSuccessFul
import com.bralerix.app.track.TrackSpec
import com.bralerix.billing.Billing
import com.bralerix.billing.SkuBuyProcess
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import ext.getDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscribeViewModel(application: Application): AndroidViewModel(application) {

    companion object {
        private const val TAG = "SubscribeViewModel"
    }
    
    /**
     * Shared billing singleton; SKU registration, prices, purchase flows and buy states all come
     * from it.
     */
    val billingRepository = Billing.billingRepository

    /**
     * Set by purchase() and read by the buy-state observer for tracking, so it stays null until a
     * purchase starts.
     */
    private var currentProduct: ProductConfig? = null
    var trackSpec: TrackSpec? = null
    
    private val _cardListEvent = MutableLiveData<List<SubscribeCard>>()
    val cardListEvent: LiveData<List<SubscribeCard>> = _cardListEvent

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _subscribed = MutableLiveData<Boolean>()
    val subscribed: LiveData<Boolean> = _subscribed
    
    /**
     * Carries string resource ids for the network-error, success and failure messages.
     */
    private val _subscribeHintEvent = MutableLiveData<Event<Int>>()
    val subscribeToastEvent: LiveData<Event<Int>> = _subscribeHintEvent

    //当前处理sku
    private var currentBuySku: String = ""

    init {
        initSubscribe()
        observeSkuBuyProcessState()
    }

    /**
     * Removes any existing header first, so the list holds one header and it sits at index 0.
     */
    private fun addSubscribeHeader(resultList: ArrayList<Item>) {
        resultList.removeAll { it is SubscribeHeader }
        resultList.add(0, SubscribeHeader())
    }

    private suspend fun getSubscribeCards(): List<SubscribeCard> {
        return withContext(Dispatchers.Default) {
            arrayListOf(
                SubscribeCard(0, getDrawable(R.drawable.img_vip_card_1)),
                SubscribeCard(1, getDrawable(R.drawable.img_vip_card_2)),
                SubscribeCard(2, getDrawable(R.drawable.img_vip_card_3)),
                SubscribeCard(3, getDrawable(R.drawable.img_vip_card_4)),
                SubscribeCard(4, getDrawable(R.drawable.img_vip_card_5)),
                SubscribeCard(5, getDrawable(R.drawable.img_vip_card_6)),
                SubscribeCard(6, getDrawable(R.drawable.img_vip_card_7)),
                SubscribeCard(7, getDrawable(R.drawable.img_vip_card_8))
            )
        }
    }

    /**
     * Card images are published first. The list is then published once with the raw config, then
     * rebuilt by updatePrices and possibly by showSuccessItem.
     */
    private fun initSubscribe() {
        viewModelScope.launch {
            _cardListEvent.value = getSubscribeCards()
            
            val resultList = ArrayList<Item>()
            addSubscribeHeader(resultList)
            val config = SubscribeManager.fetchSubscribeConfig()
            val subscribeProduct = config.subs
            val activeProduct = subscribeProduct.filter { it.isActive }

            selectProduct(activeProduct)
            resultList.addAll(activeProduct)
            _items.value = resultList
            
            // Inactive products are registered too, so their purchase flows also count towards the
            // subscribed state.
            billingRepository.addSkus(subscribeProduct.map { it.sku }, BillingClient.SkuType.SUBS)
            updatePrices(activeProduct)
            updateSubscriptionStatus(subscribeProduct)
            
            // Read after updatePrices has replaced the list, so the reported prices are the ones
            // taken from the repository.
            val show = items.value?.filterIsInstance<ProductConfig>() ?: emptyList()
            SubscriptionTracker.trackSubscriptionShow(trackSpec, show.map { Pair(it.sku, it.price ) })
        }
    }

    /**
     * currentProduct and currentBuySku here are whatever the latest purchase() call stored.
     */
    private fun observeSkuBuyProcessState() {
        billingRepository.skuBuyProcessState.onEach {
            when (it) {
                SkuBuyProcess.SKU_BUY_START -> {
                    SubscriptionTracker.trackSubscriptionStart(trackSpec, currentProduct)
                }
                SkuBuyProcess.SKU_BUY_SUCCESS -> {
                    _subscribeHintEvent.value = Event(R.string.subscribe_success)
                    SubscribeManager.onPurchaseSuccess()
                    SubscriptionTracker.trackSubscriptionSuccess(trackSpec, currentProduct)
                    sendTransaction()
                }
                // A cancelled purchase and a failed one show the same failure message and are
                // tracked the same way.
                SkuBuyProcess.SKU_BUY_CANCEL, SkuBuyProcess.SKU_BUY_FAIL -> {
                    _subscribeHintEvent.value = Event(R.string.subscribe_fail)
                    SubscriptionTracker.trackSubscriptionFail(trackSpec, currentProduct)
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Marks only the first product and does not clear the flag on any other. A null or empty list
     * changes nothing.
     */
    private fun selectProduct(list: List<ProductConfig>?) {
        list?.getOrNull(0)?.apply {
            select = true
        }
    }

    /**
     * Stops without reporting if no purchase was started or if the repository has no details or
     * purchase result for that SKU.
     */
    private fun sendTransaction() {
        if (currentBuySku.isEmpty()) return
        val skuDetails = billingRepository.getSkuDetailsForValue(currentBuySku) ?: return
        val purchase = billingRepository.getResultPurchase(currentBuySku) ?: return
        SingularReporter.trackPurchaseRevenue(skuDetails, purchase)
    }

    override fun onCleared() {
        super.onCleared()
        currentBuySku = ""
    }

    /**
     * Example: [header, A, B] with true becomes [header, success]. A later false only drops the
     * success row and leaves [header], because the products are not put back.
     */
    private fun showSuccessItem(isSubscribed : Boolean){
        _items.value?.let { currentItems ->
            val resultList = arrayListOf<Item>()
            if (isSubscribed) {
                val subscribeHeader = currentItems.filterIsInstance<SubscribeHeader>()
                if (subscribeHeader.isNotEmpty()) {
                    resultList.addAll(subscribeHeader)
                }
                resultList.add(SubscribeSuccessFul())
            } else {
                resultList.addAll(currentItems)
                resultList.removeAll { it is SubscribeSuccessFul }
            }
            _items.value = resultList
        }
    }

    /**
     * Each product is copied with the repository's price, and periodDays is set on the copy. The
     * list is then rebuilt as the header followed by the copies. Selection is applied again to the
     * new list.
     */
    private fun updatePrices(list: List<ProductConfig>) {
        val updatedList = list.map {
            val sku = it.sku
            val productPrice = billingRepository.getProductPrice(sku)
            it.copy(price = productPrice.price).apply {
                periodDays = productPrice.periodDay
            }
        }

        // If no list has been published yet, the prices are computed but nothing is stored.
        _items.value?.let { currentItems ->
            val resultList = arrayListOf<Item>()
            val subscribeHeader = currentItems.filterIsInstance<SubscribeHeader>()
            if (subscribeHeader.isNotEmpty()) {
                resultList.addAll(subscribeHeader)
            }
            selectProduct(updatedList)
            resultList.addAll(updatedList)
            _items.value = resultList
        }
    }

    private fun updateSubscriptionStatus(list: List<ProductConfig>) {
        val flows = list.map { billingRepository.isSkuPurchased(it.sku) }
        // subscribed as soon as any of the products is purchased
        val isSubscribedFlow = combine(*flows.toTypedArray()) { results -> results.any { it } }
        // Each emission publishes the flag, reshapes the list and informs SubscribeManager, in
        // that order.
        isSubscribedFlow.onEach { isSubscribed ->
            _subscribed.value = isSubscribed
            showSuccessItem(isSubscribed)
            SubscribeManager.onSubscribedChanged(isSubscribed)
        }.launchIn(viewModelScope)
    }

    /**
     * The source becomes the page name only when the given spec has no page name. A null spec is
     * stored and nothing else changes.
     */
    fun attach(source: String, trackSpec: TrackSpec?) {
        this.trackSpec = trackSpec
        if (trackSpec?.pageName.isNullOrEmpty()) {
            trackSpec?.pageName = source
        }
    }

    /**
     * Without a network connection it only raises the error hint. Otherwise it stores the product
     * and SKU before buySku, so the buy-state observer and sendTransaction can find them.
     */
    fun purchase(activity: Activity, product: ProductConfig) {
        val context = activity.applicationContext
        if (!NetworkUtil.isNetworkConnected(context)) {
            _subscribeHintEvent.value = Event(R.string.network_error)
            return
        }
        currentProduct = product
        currentBuySku = product.sku
        billingRepository.buySku(activity, product.sku)
    }

    //刷新订阅
    fun refreshPurchases() {
        viewModelScope.launch {
            billingRepository.refreshPurchases()
        }
    }
}
