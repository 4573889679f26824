package ads.cache

import ads.AdListener2
import ads.core.Ad
import ads.core.NativeAd2
import android.app.Activity
import android.view.ViewGroup
import com.kk.adpack.config.AdUnit

/** The ads of one placement (oid), as AdSceneManager looks them up and drives them. */
interface AdScene {
    val oid: String

    fun isFullscreen(): Boolean

    /** Takes the next cached ad out of the scene; null when none. */
    fun getAd(): Ad?

    fun getAds(): List<Ad>

    fun putAds(ads: List<Ad>)

    /** Starts loading; false when no load was started. */
    fun loadAd(activity: Activity): Boolean

    /** Shows a cached full-screen ad; the unit it came from, or null when none was shown. */
    fun showAd(activity: Activity): AdUnit?

    /** Shows a cached native or banner ad in viewGroup; null when none. */
    fun createAdView(viewGroup: ViewGroup): NativeAd2?

    /** @param source null judges cache from any source. */
    fun hasCache(source: String? = null): Boolean

    /** @param source null judges loading from any source. */
    fun isLoadingFrom(source: String? = null): Boolean

    fun addListener(listener: AdListener2)

    fun removeListener(listener: AdListener2)

    fun clearListeners()

    fun clear()
}
