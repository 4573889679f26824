package ads

import adholder.FeedAdHolder
import ads.core.NativeAd2

/** The list ad of the widget page: the feed placement's cached ad, when one is loaded. */
object NativeAdManager {
    fun canShowAd(): Boolean = FeedAdHolder.isReady()

    fun getNativeAd(): NativeAd2? = FeedAdHolder.getNativeAd()
}
