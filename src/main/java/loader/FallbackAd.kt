package loader

import ads.AdUnitListener
import android.app.Activity
import com.kk.adpack.config.AdUnit

/** The loader of a unit no source can load: every load fails at once, naming the source. */
class FallbackAd(
    private val sourceName: String,
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : LoaderBase(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)
        notifyLoadFailed("$sourceName: format ${adUnit.format} of ${adUnit.source} not supported")
    }
}
