package ads.cache

import android.app.Activity
import android.view.ViewGroup
import com.kk.adpack.config.AdUnit
import ads.AdListener2
import ads.AdUnitListener
import ads.log.AppLogger
import ads.model.Ad
import ads.model.NativeAd2

/**
 * Serves the delegate's ads under this cache's own oid.
 */
class DelegatingAdCache(
    oid: String,
    private val delegate: AdCache,
    private val fullscreen: Boolean,
) : BaseAdCache(oid) {

    /**
     * Only load failure, shown and closed come from the delegate. Other events arrive through
     * adUnitListener when this cache shows an ad.
     */
    private val delegateListener = object : AdListener2 {
        override fun onLoadFailed(oid: String, errorMsg: String) {
            notifyLoadFailed(errorMsg)
        }

        override fun onShown(oid: String) {
            notifyShown()
        }

        override fun onClosed(oid: String) {
            notifyClosed()
        }
    }

    private val adUnitListener = object : AdUnitListener {

        override fun onAdImpression(oid: String, adUnit: AdUnit) {
            super.onAdImpression(oid, adUnit)
            notifyImpression()
            // Loading or showing an ad triggers a refill of the delegate.
            reload()
        }

        override fun onShowFailed(oid: String, adUnit: AdUnit, errorMsg: String) {
            super.onShowFailed(oid, adUnit, errorMsg)
            notifyShowFailed(errorMsg)
        }

        override fun onClicked(oid: String, adUnit: AdUnit) {
            super.onClicked(oid, adUnit)
            notifyClicked()
        }

        override fun onLoaded(oid: String, adUnit: AdUnit) {
            super.onLoaded(oid, adUnit)
            notifyLoaded()
            reload()
        }
    }

    init {
        delegate.addListener(delegateListener)
    }

    // Refills the delegate once an ad of this scene was used
    private fun reload() {
        // Does nothing until loadAdUnit has stored an Activity, so ads shown only through
        // show(viewGroup) are not refilled.
        val activity = getActivity() ?: return
        AppLogger.logger.i { "$oid --- refill scene ---" }
        load(activity)
    }

    override fun load(activity: Activity): Boolean {
        AppLogger.logger.i { "$oid load delegating to ${delegate.oid}" }
        return delegate.load(activity)
    }

    override fun show(viewGroup: ViewGroup): NativeAd2? {
        val ad = requireEmbeddedAd() ?: return null
        val shower = createAdShower(oid, ad.adUnit, adUnitListener) ?: return null
        AppLogger.logger.i { "$oid show ad from ${delegate.oid}" }
        return shower.bindView(viewGroup, ad)
    }

    override fun isReady(cachedOid: String?): Boolean {
        return delegate.isReady(cachedOid)
    }

    override fun getCachedAd(): Ad? {
        return delegate.getCachedAd()?.also {
            // The returned ad is tagged with this cache's oid. Ads from getCachedAds are returned
            // as-is.
            it.setOid(oid)
        }
    }

    override fun getCachedAds(): List<Ad> {
        return delegate.getCachedAds()
    }

    override fun isFullscreen(): Boolean {
        return fullscreen
    }

    override fun loadAdUnit(activity: Activity): AdUnit? {
        val ad = requireFullscreenAd() ?: return null
        val shower = createAdShower(oid, ad.adUnit, adUnitListener) ?: return null
        // Stored before canShowAd so a refill after the impression can find the Activity.
        setActivity(activity)
        AppLogger.logger.i { "$oid show ad from ${delegate.oid}" }
        shower.canShowAd(activity, ad)
        return ad.adUnit
    }

    override fun hasPending(cachedOid: String?): Boolean {
        return delegate.hasPending(cachedOid)
    }
}
