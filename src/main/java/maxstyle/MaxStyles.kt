package maxstyle

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

// The MAX native styles, on the same two layouts as the AdMob styles.

private fun binder(layoutId: Int): MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(layoutId)
    .setTitleTextViewId(R.id.ad_headline)
    .setBodyTextViewId(R.id.ad_body)
    .setCallToActionButtonId(R.id.ad_cta)
    .build()

object MaxBannerStyle {
    fun create() = binder(R.layout.ad_native_row)
}

object MaxListStyle {
    fun create() = binder(R.layout.ad_native_row)
}

object MaxStripStyle {
    fun create() = binder(R.layout.ad_native_row)
}

object MaxSmallStyle {
    fun create() = binder(R.layout.ad_native_row)
}

object MaxWideStyle {
    fun create() = binder(R.layout.ad_native_row)
}

object MaxTileStyle {
    fun create() = binder(R.layout.ad_native_row)
}

object MaxCardStyle {
    fun create() = binder(R.layout.ad_native_media)
}

object MaxGridStyle {
    fun create() = binder(R.layout.ad_native_media)
}

object MaxFullStyle {
    fun create() = binder(R.layout.ad_native_media)
}

object MaxCoverStyle {
    fun create() = binder(R.layout.ad_native_media)
}

object MaxPanelStyle {
    fun create() = binder(R.layout.ad_native_media)
}

object MaxHeroStyle {
    fun create() = binder(R.layout.ad_native_media)
}
