package ads.cache

import android.app.Activity
import android.view.ViewGroup
import com.kk.adpack.config.AdUnit
import ads.AdListener2
import ads.manager.AdConfigStore
import ads.model.Ad
import ads.model.NativeAd2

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
            // Fallback needs the Activity stored by a successful load(). Without it, or at the
            // last oid, the failure is reported instead.
            if (activity != null && index < oidChain.size - 1) {
                AdConfigStore.tryLoad(activity, oidChain[index + 1])
            } else {
                notifyLoadFailed(errorMsg)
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
            AdConfigStore.addListener(s, chainListener)
        }
    }

    override fun load(activity: Activity): Boolean {
        initialize()
        var found = false
        // Stops at the first oid whose tryLoad succeeds. The Activity is stored only in that case.
        for (s in oidChain) {
            if (AdConfigStore.tryLoad(activity, s)) {
                found = true
                break
            }
        }
        if (found) {
            setActivity(activity)
        }
        return found
    }

    override fun show(viewGroup: ViewGroup): NativeAd2? {
        initialize()
        for (s in oidChain) {
            val ad = AdConfigStore.show(viewGroup, s)
            if (ad != null) {
                return ad
            }
        }
        return null
    }

    override fun isReady(cachedOid: String?): Boolean {
        if (!hasAds()) {
            // With no ads, one chain oid loading from cachedOid is enough. Once ads exist, every
            // oid must be.
            return oidChain.any { AdConfigStore.isLoadingFrom(it, cachedOid) }
        }
        return oidChain.all { AdConfigStore.isLoadingFrom(it, cachedOid) }
    }

    override fun getCachedAd(): Ad? {
        for (oid in oidChain) {
            val ad = AdCachePool.getAd(oid)
            if (ad != null) {
                return ad
            }
        }
        return null
    }

    override fun getCachedAds(): List<Ad> {
        val result = ArrayList<Ad>()
        // Ads are concatenated in chain order.
        for (oid in oidChain) {
            val ads = AdCachePool.getAds(oid)
            if (ads.isNotEmpty()) {
                result.addAll(ads)
            }
        }
        return result
    }

    override fun isFullscreen(): Boolean {
        return fullscreen
    }

    override fun loadAdUnit(activity: Activity): AdUnit? {
        initialize()
        for (s in oidChain) {
            val adUnit = AdConfigStore.getAdUnit(activity, s)
            if (adUnit != null) {
                return adUnit
            }
        }
        return null
    }

    override fun hasPending(cachedOid: String?): Boolean {
        return oidChain.any { AdConfigStore.hasPendingFor(it, cachedOid) }
    }
}
