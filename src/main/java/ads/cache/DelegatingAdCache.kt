/*
 * Exposes another AdScene under its own oid: loading, cache checks and stored ads come from the
 * delegate, while showing happens here and is reported to this scene's listeners. The delegate's
 * load failures, shows and closes are forwarded through a listener registered at construction, and
 * the binder's callbacks arrive through adUnitListener. After a click or close, reload starts a
 * new delegate load with the Activity stored by showAd.
 */
package ads.cache

import android.app.Activity
import android.view.ViewGroup
import com.kk.adpack.config.AdUnit
import ads.AdListener2
import ads.AdUnitListener
import logging.AppLogger
import ads.core.Ad
import ads.core.NativeAd2

class DelegatingAdCache(
    oid: String,
    private val delegate: AdScene,
    private val fullscreen: Boolean,
) : BaseAdCache(oid) {

    /**
     * Only load failure, shown and closed are forwarded; the other callbacks keep the AdListener2
     * defaults, so a successful delegate load is not passed on here.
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

    /**
     * Each callback runs the AdUnitListener default first, then notifies this scene's listeners.
     */
    private val adUnitListener = object : AdUnitListener {

        override fun onAdClicked(oid: String, adUnit: AdUnit) {
            super.onAdClicked(oid, adUnit)
            notifyImpression()
            reload()
        }

        override fun onAdFailed(oid: String, adUnit: AdUnit, errorMsg: String) {
            super.onAdFailed(oid, adUnit, errorMsg)
            notifyShowFailed(errorMsg)
        }

        override fun onClicked(oid: String, adUnit: AdUnit) {
            super.onClicked(oid, adUnit)
            notifyClicked()
        }

        override fun onAdClosed(oid: String, adUnit: AdUnit) {
            super.onAdClosed(oid, adUnit)
            notifyLoaded()
            reload()
        }
    }

    init {
        delegate.addListener(delegateListener)
    }

    // Refills the delegate once an ad of this scene was used
    private fun reload() {
        // Does nothing until showAd has stored an Activity, or once it is collected or cleared.
        val activity = getActivity() ?: return
        AppLogger.info { "$oid --- refill scene ---" }
        loadAd(activity)
    }

    override fun loadAd(activity: Activity): Boolean {
        AppLogger.info { "$oid load delegating to ${delegate.oid}" }
        return delegate.loadAd(activity)
    }

    /**
     * requireEmbeddedAd goes through getAd, so the bound ad already carries this scene's oid.
     */
    override fun createAdView(viewGroup: ViewGroup): NativeAd2? {
        val ad = requireEmbeddedAd() ?: return null
        val shower = createAdShower(oid, ad.adUnit, adUnitListener) ?: return null
        AppLogger.info { "$oid show ad from ${delegate.oid}" }
        return shower.bindView(viewGroup, ad)
    }

    override fun isLoadingFrom(cachedOid: String?): Boolean {
        return delegate.isLoadingFrom(cachedOid)
    }

    override fun getAd(): Ad? {
        return delegate.getAd()?.also {
            // The returned ad is tagged with this cache's oid. Ads from getAds are returned
            // as-is.
            it.setOid(oid)
        }
    }

    override fun getAds(): List<Ad> {
        return delegate.getAds()
    }

    override fun isFullscreen(): Boolean {
        return fullscreen
    }

    /**
     * If no Ad2 is cached or no binder is available, a show failure is reported and null returned
     * before the Activity is stored; otherwise the unit is returned whatever canShowAd yields.
     */
    override fun showAd(activity: Activity): AdUnit? {
        val ad = requireFullscreenAd() ?: return null
        val shower = createAdShower(oid, ad.adUnit, adUnitListener) ?: return null
        setActivity(activity)
        AppLogger.info { "$oid show ad from ${delegate.oid}" }
        shower.canShowAd(activity, ad)
        return ad.adUnit
    }

    override fun hasCache(cachedOid: String?): Boolean {
        return delegate.hasCache(cachedOid)
    }
}
