package com.bralerix.app.ui.subscribe

import com.android.billingclient.api.BillingClient
import com.bralerix.application.AppContext
import com.bralerix.billing.Billing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Checks the subscription against billing: refresh asks for the owned purchases of every
 * configured plan and stores the answer in SubscribeManager.
 */
object Subscribe2 {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmStatic
    fun isSubscribed(): Boolean = SubscribeManager.isSubscribed()

    fun refresh() {
        val application = AppContext.getInstance().application ?: return
        SubscribeManager.init(application)
        scope.launch {
            val skus = SubscribeManager.fetchSubscribeConfig().subs.map { it.sku }
            val repository = Billing.billingRepository
            repository.addSkus(skus, BillingClient.SkuType.SUBS)
            // A failed query leaves the stored state as it was.
            if (repository.refreshPurchases()) {
                SubscribeManager.onSubscribedChanged(skus.any { repository.isSkuPurchased(it).first() })
            }
        }
    }
}
