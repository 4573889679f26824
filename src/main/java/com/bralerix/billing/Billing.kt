/*
 * A process-wide entry point that holds the billing config and lazily creates one data source and
 * one repository from it. initBilling must run first, because the lazy blocks read the config's
 * lateinit fields when first touched.
 */
package com.bralerix.billing

import android.util.Log

object Billing {

    private const val TAG = "Billing/Helper"

    internal var mConfig = BillingConfig()

    internal val billingDataSource: BillingDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BillingDataSource(mConfig.application, mConfig.defaultScope, mConfig.publicKey)
    }

    val billingRepository: BillingRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BillingRepository(billingDataSource)
    }

    fun initBilling(config: BillingConfig) {
        Billing.mConfig = config
        DEBUG = config.isDebug
        // The config is assigned before this call, because the call creates the data source from
        // mConfig.
        billingRepository.initBillingSdkClient()
        if (DEBUG) {
            Log.d(TAG, "initBillingConfig: mConfig : $mConfig")
        }
    }
}
