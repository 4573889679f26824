package lorveno

import ads.AdListener2
import android.app.Activity
import android.view.ViewGroup

/** Shows the placement's ad in viewGroup, loading it first when none is cached. */
fun BannerAd.showInView(viewGroup: ViewGroup, activity: Activity): Boolean {
    if (!isReady()) loadAd(activity)
    return showInView(viewGroup)
}

/** Loads the placement's ad and shows it in viewGroup once it is ready. */
fun BannerAd.loadAd(viewGroup: ViewGroup, activity: Activity) {
    if (showInView(viewGroup)) return
    addListener(object : AdListener2 {
        override fun onLoaded(oid: String) {
            removeListener(this)
            showInView(viewGroup)
        }
    })
    loadAd(activity)
}
