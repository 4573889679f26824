package lorveno

import ads.AdListener2

/**
 * The listener of a rewarded unlock: isRewarded() tells, once the ad is closed, whether the
 * reward was earned during this showing.
 */
abstract class AnalyticsRewardAd : AdListener2 {
    private var rewarded = false

    fun isRewarded(): Boolean = rewarded

    open fun onAdLoaded(oid: String) {}

    open fun onAdFailed(oid: String, errorMsg: String) {}

    open fun onAdRewarded(oid: String) {}

    open fun onAdClosed(oid: String) {}

    final override fun onLoaded(oid: String) = onAdLoaded(oid)

    final override fun onLoadFailed(oid: String, errorMsg: String) = onAdFailed(oid, errorMsg)

    final override fun onShown(oid: String) {
        rewarded = false
    }

    final override fun onShowFailed(oid: String, errorMsg: String) = onAdFailed(oid, errorMsg)

    final override fun onRewarded(oid: String) {
        rewarded = true
        onAdRewarded(oid)
    }

    final override fun onClosed(oid: String) = onAdClosed(oid)
}
