package callback

import adholder.FeedAdHolder
import lorveno.BannerAd

/** Hands the cool-font list a feed ad for one of its slots once the feed placement has one. */
class MessageCallback private constructor() {

    /** The feed placement when an ad is loaded; the row shows it with showInView. */
    fun getNativeAd(): BannerAd? = FeedAdHolder.takeIf { it.isReady() }

    companion object {
        val instance = MessageCallback()
    }
}
