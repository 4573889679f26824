/*
 * Billing settings; publicKey, application and defaultScope must be set before Billing creates its
 * data source, and toString throws if any of them is unset.
 */
package com.bralerix.billing

import android.app.Application
import kotlinx.coroutines.CoroutineScope

data class BillingConfig(
    val isDebug: Boolean = false
) {

    lateinit var publicKey: String

    lateinit var application: Application

    lateinit var defaultScope: CoroutineScope

    override fun toString(): String {
        return "BillingConfig(isDebug=$isDebug, publicKey='$publicKey', application=$application, defaultScope=$defaultScope)"
    }

}
