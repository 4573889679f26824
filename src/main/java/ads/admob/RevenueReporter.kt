/*
 * Process-wide holder for one revenue callback: setListener replaces any earlier one, and
 * reportRevenue forwards its five arguments to it, doing nothing until a listener is set.
 */
package ads.admob

import com.google.android.gms.ads.AdValue

object RevenueReporter {
    private var revenueEventListener: ((String, AdValue, Any, String, String?) -> Unit)? = null
    fun reportRevenue(oid: String, adValue: AdValue, ad: Any, adUnitId: String, loadId: String?) {
        revenueEventListener?.invoke(oid, adValue, ad, adUnitId, loadId)
    }

    fun setListener(revenueEventListener: (String, AdValue, Any, String, String?) -> Unit) {
        this.revenueEventListener = revenueEventListener
    }
}
