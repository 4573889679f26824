/*
 * Keeps the listeners and Activity reference that ad scenes share, and turns ad events into
 * callbacks on every registered listener, tagged with this scene's oid. Subclasses supply getAd
 * and the rest of AdScene. The require helpers look up the cached ad, check its kind, and report a
 * show failure through the same listeners when it is missing or the wrong kind. Ordinary listeners
 * are weak references that are pruned on each dispatch.
 */
package ads.cache

import android.app.Activity
import androidx.annotation.CallSuper
import app.ad.AdViewBinder
import com.kk.adpack.config.AdUnit
import ads.AdListener2
import ads.AdListeners
import ads.AdUnitListener
import ads.ListenerRegistry
import ads.source.AdSourceRegistry
import logging.AppLogger
import ads.core.Ad
import ads.core.Ad2
import ads.core.NativeAd2
import java.lang.ref.WeakReference

abstract class BaseAdCache(override val oid: String) : AdScene {

    /**
     * Held weakly so this cache does not keep the Activity alive; reads return null once it is
     * collected or after clear.
     */
    private var activityRef: WeakReference<Activity>? = null

    // Ordinary listeners are held weakly, ListenerRegistry listeners strongly
    private val listenerRefs = ArrayList<WeakReference<AdListener2>>()
    private val listeners = ArrayList<AdListener2>()

    /**
     * Runs after both lists above are initialized, so the final addListener can use them; clear or
     * clearListeners removes the noop listener again.
     */
    init {
        addListener(AdListeners.noop)
    }

    /**
     * Returns the subclass's cached ad; when there is none, reports "no cache" as a show failure
     * and returns null.
     */
    private fun requireAd(): Ad? {
        return getAd()?.also {
            return it
        } ?: run {
            notifyShowFailed("no cache")
            null
        }
    }

    /**
     * Live weak listeners come first, then strongly held ones; the notify loops iterate this new
     * list, so listeners added or removed during dispatch do not change the current loop.
     */
    private fun allListeners(): List<AdListener2> {
        return liveListeners(listenerRefs) + listeners
    }

    // Drops collected references and returns the listeners still alive
    private fun liveListeners(refs: ArrayList<WeakReference<AdListener2>>): List<AdListener2> {
        refs.removeAll {
            it.get() == null
        }
        val out = ArrayList<AdListener2>()
        for (ref in refs) ref.get()?.let(out::add)
        return out
    }

    /**
     * Asks the source registry for a binder for the unit; a null result is reported to listeners
     * as a show failure.
     */
    protected fun createAdShower(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener
    ): AdViewBinder? {
        return AdSourceRegistry.loadAd(oid, adUnit, adUnitListener)?.also {
            return it
        } ?: let {
            notifyShowFailed("AdShower not available")
            return null
        }
    }

    protected fun requireEmbeddedAd(): NativeAd2? {
        val ad = requireAd() ?: return null
        if (ad is NativeAd2) {
            return ad
        }
        // A cached ad that is not a NativeAd2 is reported with a message chosen by whether this
        // scene is fullscreen.
        notifyShowFailed(if (isFullscreen()) "fullscreen ads cannot be shown in a viewGroup" else "non-fullscreen ads should be wrapped in EmbeddedAd")
        return null
    }

    protected fun requireFullscreenAd(): Ad2? {
        val ad = requireAd() ?: return null
        if (ad is Ad2) {
            return ad
        }
        notifyShowFailed("non-fullscreen ads cannot be shown as fullscreen")
        return null
    }

    /**
     * Overrides must call this so the Activity and all listeners, including the noop one, are
     * dropped.
     */
    @CallSuper
    override fun clear() {
        clearListeners()
        activityRef = null
    }

    final override fun removeListener(listener: AdListener2) {
        listenerRefs.removeAll { it.get() == listener }
        listeners.removeAll { it == listener }
    }

    override fun putAds(ads: List<Ad>) {
        AppLogger.debug { "putCacheAds oid: $oid , ads: ${ads.size}" }
    }

    final override fun clearListeners() {
        listenerRefs.clear()
        listeners.clear()
    }

    /**
     * A ListenerRegistry is held strongly and anything else weakly; either way, a listener equal
     * to one already present is not added again.
     */
    final override fun addListener(listener: AdListener2) {
        if (listener is ListenerRegistry) {
            if (!listeners.contains(listener)) {
                listeners += listener
            }
            return
        }
        if (listenerRefs.none { it.get() == listener }) {
            listenerRefs += WeakReference(listener)
        }
    }

    protected fun getActivity(): Activity? {
        return activityRef?.get()
    }

    protected fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    protected fun notifyLoaded() {
        for (listener in allListeners()) {
            listener.onLoaded(oid)
        }
    }

    protected fun notifyShowFailed(errorMsg: String) {
        for (listener in allListeners()) {
            listener.onShowFailed(oid, errorMsg)
        }
    }

    protected fun notifyLoadFailed(errorMsg: String) {
        for (listener in allListeners()) {
            listener.onLoadFailed(oid, errorMsg)
        }
        onLoadFailed()
    }

    // Called after the listeners were told that loading failed
    protected open fun onLoadFailed() {

    }

    protected fun notifyShown() {
        for (listener in allListeners()) {
            listener.onShown(oid)
        }
    }

    protected fun notifyClosed() {
        for (listener in allListeners()) {
            listener.onClosed(oid)
        }
        onClosed()
    }

    // Called after the listeners were told that the ad was closed
    protected open fun onClosed() {

    }

    protected fun notifyClicked() {
        for (listener in allListeners()) {
            listener.onClicked(oid)
        }
    }

    protected fun notifyImpression() {
        for (listener in allListeners()) {
            listener.onImpression(oid)
        }
    }
}
