package ads.cache

import android.app.Activity
import android.view.ViewGroup
import com.kk.adpack.config.AdUnit
import ads.AdListener2
import ads.core.Ad
import ads.core.NativeAd2

/**
 * Tries the oids in chain order. With chain [a, b, c], a load failure of a moves on to b, and a
 * failure of c is reported to this cache's listeners.
 */
class ChainedAdCache(
    oid: String,
    private val oidChain: List<String>,
    private val fullscreen: Boolean,
) : BaseAdCache(oid) {

    /**
     * Kept in a field so it stays reachable for as long as this cache does.
     */
    private val chainListener = object : AdListener2 {

        // On failure, fall through to the next oid of the chain
        override fun onLoadFailed(oid: String, errorMsg: String) {
            val activity = getActivity()
            val index = oidChain.indexOf(oid)
            // Fallback needs the Activity stored by a successful loadAd(). Without it, or at the
            // last oid, the failure is reported instead.
            if (activity == null || index >= oidChain.size - 1) {
                notifyLoadFailed(errorMsg)
                return
            }
            val next = oidChain[index + 1]
            // show() is also false while next is loading (its result comes back here) or when its
            // cache is full (a round ending with an ad, as AdSceneImpl reports it). Otherwise next
            // starts no load and counts as failed too.
            if (!AdSceneManager.show(activity, next) && !AdSceneManager.isLoadingFrom(next, null)) {
                if (AdSceneManager.hasCache(next, null)) notifyClosed() else onLoadFailed(next, errorMsg)
            }
        }

        override fun onLoaded(oid: String) {
            notifyLoaded()
        }

        override fun onShowFailed(oid: String, errorMsg: String) {
            notifyShowFailed(errorMsg)
        }

        override fun onShown(oid: String) {
            notifyShown()
        }

        override fun onClicked(oid: String) {
            notifyClicked()
        }

        override fun onClosed(oid: String) {
            notifyClosed()
        }

        override fun onImpression(oid: String) {
            notifyImpression()
        }
    }

    private var initialized = false

    /**
     * Registers the chain listener once per oid, however many entry points call this.
     */
    private fun initialize() {
        if (initialized) {
            return
        }
        initialized = true
        for (s in oidChain) {
            AdSceneManager.addListener(s, chainListener)
        }
    }

    override fun loadAd(activity: Activity): Boolean {
        initialize()
        var found = false
        // Stops at the first oid whose load starts. The Activity is stored only in that case.
        for (s in oidChain) {
            if (AdSceneManager.show(activity, s)) {
                found = true
                break
            }
        }
        if (found) {
            setActivity(activity)
        }
        return found
    }

    override fun createAdView(viewGroup: ViewGroup): NativeAd2? {
        initialize()
        for (s in oidChain) {
            val ad = AdSceneManager.createAdView(viewGroup, s)
            if (ad != null) {
                return ad
            }
        }
        return null
    }

    override fun isLoadingFrom(cachedOid: String?): Boolean {
        if (!hasCache()) {
            // With no ads, one chain oid loading from cachedOid is enough. Once ads exist, every
            // oid must be.
            return oidChain.any { AdSceneManager.isLoadingFrom(it, cachedOid) }
        }
        return oidChain.all { AdSceneManager.isLoadingFrom(it, cachedOid) }
    }

    override fun getAd(): Ad? {
        for (oid in oidChain) {
            val ad = AdSceneManager.getAd(oid)
            if (ad != null) {
                return ad
            }
        }
        return null
    }

    override fun getAds(): List<Ad> {
        val result = ArrayList<Ad>()
        // Ads are concatenated in chain order.
        for (oid in oidChain) {
            val ads = AdSceneManager.getAds(oid)
            if (ads.isNotEmpty()) {
                result.addAll(ads)
            }
        }
        return result
    }

    override fun isFullscreen(): Boolean {
        return fullscreen
    }

    override fun showAd(activity: Activity): AdUnit? {
        initialize()
        for (s in oidChain) {
            val adUnit = AdSceneManager.getAdUnit(activity, s, null)
            if (adUnit != null) {
                return adUnit
            }
        }
        return null
    }

    override fun hasCache(cachedOid: String?): Boolean {
        return oidChain.any { AdSceneManager.hasCache(it, cachedOid) }
    }
}
