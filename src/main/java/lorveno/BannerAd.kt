package lorveno

import ads.AdListener2
import ads.core.NativeAd2
import adstore.AdConfigStore
import android.app.Activity
import android.view.ViewGroup

/** A placement whose ads are shown inside the page (native or banner). */
open class BannerAd(val oid: String) {

    fun loadAd(activity: Activity): Boolean = AdConfigStore.load(activity, oid)

    fun isReady(): Boolean = AdConfigStore.isReady(oid)

    /** Shows the cached ad in viewGroup; false when there is none yet. */
    fun showInView(viewGroup: ViewGroup): Boolean = AdConfigStore.showInView(viewGroup, oid) != null

    /** The cached ad, taken out for a list slot to bind; null when none is loaded yet. */
    fun getNativeAd(): NativeAd2? = AdConfigStore.takeNativeAd(oid)

    /** Loads, then runs callback once when the placement reports an ad (at once when one is cached). */
    fun loadAdWithCallback(activity: Activity, callback: () -> Unit) {
        addListener(object : AdListener2 {
            override fun onLoaded(oid: String) {
                removeListener(this)
                callback()
            }

            override fun onLoadFailed(oid: String, errorMsg: String) {
                removeListener(this)
            }
        })
        loadAd(activity)
    }

    fun addListener(listener: AdListener2) = AdConfigStore.addListener(oid, listener)

    fun removeListener(listener: AdListener2) = AdConfigStore.removeListener(oid, listener)
}
