package app.ad

import ads.AdListener2
import ads.cache.AdSceneManager
import android.app.Activity
import android.view.ViewGroup

/**
 * Loads the oid's ad and shows it in viewGroup once it is cached. An ad scene reports the end of a
 * load round with an ad cached as onClosed (AdSceneImpl), and a failed round as onLoadFailed.
 */
class AdViewLoader(
    private val oid: String,
    private val activity: Activity,
    private val viewGroup: ViewGroup,
    private val listener: AdListener2?
) : AdListener2 {

    fun load() {
        AdSceneManager.show(activity, oid, this)
    }

    override fun onClosed(oid: String) {
        AdSceneManager.removeListener(oid, this)
        AdSceneManager.createAdView(viewGroup, oid, listener)
    }

    override fun onLoadFailed(oid: String, errorMsg: String) {
        AdSceneManager.removeListener(oid, this)
    }
}
