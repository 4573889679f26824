package revenue

import com.kk.adpack.max.model.MaxAdResult

/** The MAX impressions paid in this process, revenue by ad unit id. */
object MaxRevenueStore {
    private val revenueByUnit = HashMap<String, Double>()

    fun record(result: MaxAdResult) {
        revenueByUnit[result.adUnitId] = (revenueByUnit[result.adUnitId] ?: 0.0) + result.revenue
    }
}
