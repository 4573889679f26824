package placement

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder

/** The look of a MAX native placement. */
interface PlacementProvider {
    fun create(): MaxNativeAdViewBinder
}
