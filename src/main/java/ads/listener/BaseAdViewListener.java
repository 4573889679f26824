/*
 * Gives every MaxAdViewAdListener callback an empty body, so a subclass overrides only the ad-view
 * events it needs. Because the class is abstract, it is used only through such subclasses.
 */
package ads.listener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public abstract class BaseAdViewListener implements MaxAdViewAdListener {

    @Override
    public void onAdDisplayed(final MaxAd ad) {
    
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
    
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {}

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {}

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
    
    }

    /**
     * Expand and collapse events also do nothing here, so a subclass that must react to the view
     * resizing has to override them.
     */
    @Override
    public void onAdExpanded(final MaxAd ad) {}

    @Override
    public void onAdCollapsed(final MaxAd ad) {}
}
