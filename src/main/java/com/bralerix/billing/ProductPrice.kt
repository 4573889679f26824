/*
 * Price data for one product id. The mutable fields start empty or zero and are filled after
 * construction. Equality and hash use only id, so two instances with different prices compare
 * equal.
 */
package com.bralerix.billing

import androidx.annotation.Keep
import kotlin.time.Duration

@Keep
data class ProductPrice(val id: String) {
    var price = ""

    var priceAmountMicros = 0L

    var priceCurrencyCode = ""

    var originalPrice = ""

    var freeTrialPeriod = ""

    /**
     * True for EMPTY, and also for an instance whose id is set but whose price has not been filled
     * yet.
     */
    val isEmpty: Boolean
        get() = id.isEmpty() || price.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductPrice) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ProductPrice(id='$id', " +
                "price='$price', " +
                "priceAmountMicros=$priceAmountMicros, " +
                "priceCurrencyCode='$priceCurrencyCode', " +
                "originalPrice='$originalPrice', " +
                "freeTrialPeriod='$freeTrialPeriod')"
    }

    /**
     * 获取freeTrial 周期的天数
     */
    @Suppress("DEPRECATION")
    val periodDay: Int
        get() {
            // Gives -1 for an empty or unparsable ISO duration. Otherwise whole days are
            // truncated: "P7D" gives 7 and "PT36H" gives 1.
            if (freeTrialPeriod.isEmpty()) return -1
            val period = Duration.parseIsoStringOrNull(freeTrialPeriod) ?: return -1
            return period.inWholeDays.toInt()
        }

    companion object {
        val EMPTY = ProductPrice("")
    }
}
