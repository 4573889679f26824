package nativeads

import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * The look of an AdMob native placement: the view holder it is shown in, and the load options.
 * layoutType is the media aspect ratio asked for (0 unknown, 1 any, 2 landscape, 3 portrait,
 * 4 square).
 */
interface AdMobNativeManager {
    val layoutType: Int
        get() = 1

    fun createViewHolder(parent: ViewGroup): NativeAdViewHolder

    fun startMuted() = true

    fun returnUrlsForImageAssets() = false

    fun mediaAspectRatio() = layoutType

    fun requestMultipleImages() = false

    fun adChoicesPlacement() = NativeAdOptions.ADCHOICES_TOP_RIGHT

    /** The options of every native placement, keyed by oid; set by AdMobAdSource. */
    class Registry {
        var options: Map<String, AdMobNativeManager>? = null

        fun getOptions(oid: String): AdMobNativeManager? = options?.get(oid)
    }

    companion object {
        val instance = Registry()
    }
}
