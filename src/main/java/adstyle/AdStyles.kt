package adstyle

import android.view.ViewGroup
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import nativeads.NativeAdViewHolder

// The AdMob native styles. The one-line styles share ad_native_row, the ones with a media area
// share ad_native_media.

object BannerStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_row)
}

object ListStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_row)
}

object StripStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_row)
}

object SmallStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_row)
}

object WideStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_row)
}

object TileStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_row)
}

object CardStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_media)
}

object GridStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_media)
}

object FullStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_media)
}

object CoverStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_media)
}

object PanelStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_media)
}

object HeroStyle {
    fun create(parent: ViewGroup) = NativeAdViewHolder.inflate(parent, R.layout.ad_native_media)
}
