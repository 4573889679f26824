/*
 * Gives every MaxRewardedAdListener callback an empty body, so a subclass overrides only the
 * rewarded-ad events it cares about. Every method here, including the reward callback, does
 * nothing until overridden.
 */
package ads.listener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public abstract class BaseRewardedListener implements MaxRewardedAdListener {

    @Override
    public void onAdDisplayed(final MaxAd ad) {

    }

    @Override
    public void onAdHidden(final MaxAd ad) {
    
    }

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdLoaded(final MaxAd ad) {}

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {}


    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
    
    }

    /**
     * The reward callback has no effect here, so code that grants the reward must override this
     * method.
     */
    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward reward) {
    
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd maxAd) {
    
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd maxAd) {
    
    }
}
