package lorveno

import android.app.Activity
import android.view.ViewGroup

/** Shows the placement's ad in viewGroup, loading it first when none is cached. */
fun BannerAd.showInView(viewGroup: ViewGroup, activity: Activity): Boolean {
    if (!isReady()) loadAd(activity)
    return showInView(viewGroup)
}
