/*
 * Holds a map of native ad options and an optional revenue callback that AdMobAdSource installs
 * when it is constructed.
 */
package ads.admob

import com.google.android.gms.ads.AdValue
import nativeads.AdMobNativeManager

class AdMobConfig(
    val adMobNativeAdOptions: Map<String, AdMobNativeManager>,
    val revenueListener: ((String, AdValue, Any, String, String?) -> Unit)?
)
