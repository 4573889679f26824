package ads.max

import com.applovin.mediation.MaxAd

/** Holds a single listener of paid MAX impressions; each setListener replaces the previous one. */
object MaxRevenueCallbacks {
    private var listener: ((String, MaxAd) -> Unit)? = null

    fun setListener(listener: (String, MaxAd) -> Unit) {
        this.listener = listener
    }

    fun notifyRevenue(oid: String, ad: MaxAd) {
        listener?.invoke(oid, ad)
    }
}
