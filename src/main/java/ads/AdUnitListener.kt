package ads

import ads.core.Ad
import com.kk.adpack.config.AdUnit

/**
 * Events of one ad unit of a placement. Loaders report onAdCached or onLoadFailed; a shown ad
 * reports, through AdUnitPresenter, onAdClicked when it is on screen, onAdOpened when the reward
 * is earned, onAdClosed, and onAdFailed when it can't be shown.
 */
interface AdUnitListener {
    fun onAdCached(ad: Ad) {}

    fun onLoadFailed(oid: String, adUnit: AdUnit, errorMsg: String) {}

    fun onAdOpened(oid: String, adUnit: AdUnit) {}

    fun onAdClicked(oid: String, adUnit: AdUnit) {}

    /** A click on a shown ad. */
    fun onClicked(oid: String, adUnit: AdUnit) {}

    fun onAdClosed(oid: String, adUnit: AdUnit) {}

    fun onAdFailed(oid: String, adUnit: AdUnit, errorMsg: String) {}
}
