package lorveno

import ads.AdListener2
import adstore.AdConfigStore
import android.app.Activity

/** A placement of full-screen ads: interstitials, and the rewarded unlock ads. */
open class InterstitialAd2(val oid: String) {

    fun loadAd(activity: Activity): Boolean = AdConfigStore.load(activity, oid)

    fun isReady(): Boolean = AdConfigStore.isReady(oid)

    /** Shows the cached ad; false, with onShowFailed to the listeners, when there is none. */
    fun show(activity: Activity): Boolean = AdConfigStore.show(activity, oid)

    fun addListener(listener: AdListener2) = AdConfigStore.addListener(oid, listener)

    fun removeListener(listener: AdListener2) = AdConfigStore.removeListener(oid, listener)
}
