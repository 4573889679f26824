package revenue

import com.google.android.gms.ads.AdValue
import com.kk.adpack.max.model.MaxAdResult

/**
 * The ad revenue of this process: per placement (the session id is the oid the ad was shown
 * under) and in total, in currency units (AdMob values come in micros).
 */
object AdRevenueStore {
    private val revenueByOid = HashMap<String, Double>()
    private var total = 0.0

    private fun add(oid: String, value: Double) {
        revenueByOid[oid] = (revenueByOid[oid] ?: 0.0) + value
    }

    fun recordAdMob(sessionId: String, value: AdValue, adUnitId: String, sourceId: String?) {
        add(sessionId, value.valueMicros / 1_000_000.0)
    }

    fun recordAdValue(value: AdValue) {
        total += value.valueMicros / 1_000_000.0
    }

    fun recordMaxResult(sessionId: String, result: MaxAdResult) {
        add(sessionId, result.revenue)
    }

    fun notifyMaxResult(result: MaxAdResult) {
        total += result.revenue
    }
}
