package com.bralerix.app.data.model.subscribe

import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item

/**
 * One subscription plan of the subscribe config. period: 1 week, 2 month, 3 quarter, 4 year.
 * price is the config's until billing answers with the store price.
 */
@Keep
data class ProductConfig(
    val sku: String = "",
    val price: String = "",
    val period: Int = 0,
    val isActive: Boolean = true
) : Item {
    var select = false

    /** Days of the free trial, -1 without one. */
    var periodDays = -1
}
