/*
 * Builds "subscription_page" events. Every public method writes the sku and price extras, then
 * sets costCnt and unlockType on the caller's spec, and hands the spec to
 * TrackReporter.trackEvent. Only a successful purchase records VIP with costCnt 0. Every other
 * step records NONE with costCnt -1, which toBundle leaves out of the event.
 */
package app.track

import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.track.TrackSpec

/**
 * Tracker for the subscription-purchase funnel "subscription_page" and product exposure.
 */
object SubscriptionTracker {

    /** Adds the product's sku and price, empty when missing. */
    private fun putProductExtras(spec: TrackSpec?, product: ProductConfig?) {
        spec?.putExtra("sku", product?.sku ?: "")
        spec?.putExtra("price", product?.price ?: "")
    }

    /**
     * A null spec sends nothing here, but the single-product methods below still report.
     */
    fun trackSubscriptionShow(spec: TrackSpec?, products: List<Pair<String?, String?>?>) {
        spec ?: return
        // Each pair is (sku, price); both lists are joined with "_".
        val sku = products.joinToString("_") { it?.first ?: "" }
        val price = products.joinToString("_") { it?.second ?: "" }
        spec.putExtra("sku", sku)
        spec.putExtra("price", price)
        spec.costCnt = -1
        spec.unlockType = UnlockType.NONE.typeName
        TrackReporter.trackEvent("subscription_page", "show", spec)
    }

    fun trackSubscriptionStart(spec: TrackSpec?, product: ProductConfig?) {
        putProductExtras(spec, product)
        // With a null spec, the extras and these assignments are skipped, yet trackEvent still
        // sends the event, built from the empty bundle that toBundle returns for null.
        spec?.costCnt = -1
        spec?.unlockType = UnlockType.NONE.typeName
        TrackReporter.trackEvent("subscription_page", "start", spec)
    }

    /** costCnt=0, unlockType=VIP. */
    fun trackSubscriptionSuccess(spec: TrackSpec?, product: ProductConfig?) {
        putProductExtras(spec, product)
        spec?.costCnt = 0
        spec?.unlockType = UnlockType.VIP.typeName
        TrackReporter.trackEvent("subscription_page", "success", spec)
    }

    fun trackSubscriptionFail(spec: TrackSpec?, product: ProductConfig?) {
        putProductExtras(spec, product)
        spec?.costCnt = -1
        spec?.unlockType = UnlockType.NONE.typeName
        TrackReporter.trackEvent("subscription_page", "fail", spec)
    }

    fun trackSubscriptionClick(spec: TrackSpec?, product: ProductConfig?) {
        putProductExtras(spec, product)
        spec?.costCnt = -1
        spec?.unlockType = UnlockType.NONE.typeName
        TrackReporter.trackEvent("subscription_page", "subscription_click", spec)
    }
}
