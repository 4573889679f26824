/*
 * Wraps a MaxRewardedAd in the Ad2 contract. Each show installs a new display listener and a new
 * revenue listener, then starts playback. Display and hide events are recorded in AdShowMonitor
 * under the ad unit's value before they are forwarded to the AdListener3. Revenue is reported
 * under the delegate oid when one was set, and otherwise under this ad's own oid.
 */
package ads.reward

import ads.AdListener3
import ads.core.Ad2
import ads.listener.BaseRewardedListener
import ads.max.MaxRevenueCallbacks
import ads.state.AdShowMonitor
import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.kk.adpack.config.AdUnit

class RewardedAdController(
    private val rewardedAd: MaxRewardedAd,
    oid: String,
    adUnit: AdUnit
) : Ad2(rewardedAd, oid, adUnit) {

    /**
     * Set through setDelegateOid before show; while it is null, revenue is attributed to oid.
     */
    private var delegateOid: String? = null

    override fun setDelegateOid(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(activity: Activity, callback: AdListener3) {
        // Listeners are replaced on each call, so only the callback passed to the latest show
        // receives events.
        rewardedAd.setListener(object : BaseRewardedListener() {
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
                super.onAdDisplayFailed(ad, error)
                callback.onAdFailedToShow(error?.message ?: "")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                super.onAdDisplayed(ad)
                AdShowMonitor.instance.markShowing(adUnit.value)
                callback.onAdClicked()
            }

            override fun onAdHidden(ad: MaxAd) {
                super.onAdHidden(ad)
                AdShowMonitor.instance.markHidden(adUnit.value)
                callback.onAdClosed()
            }

            // The reward event is forwarded as onAdOpened, and the base listener is not called
            // here.
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                callback.onAdOpened()
            }
        })
        rewardedAd.setRevenueListener { ad -> reportRevenue(ad) }
        rewardedAd.showAd()
    }

    private fun reportRevenue(ad: MaxAd) {
        MaxRevenueCallbacks.notifyRevenue(delegateOid ?: oid, ad)
    }
}
