package ads.max

import com.applovin.mediation.MaxAd
import placement.PlacementProvider

/** The MAX native styles by oid, and the listener of paid MAX impressions (oid, ad). */
class MaxOptions(
    val nativeOptions: Map<String, PlacementProvider>,
    val revenueListener: ((String, MaxAd) -> Unit)?
)
