package app.ad;

import android.app.Activity;

import com.bralerix.app.ui.subscribe.SubscribeManager;

import tryoutad.TryoutExit;

/**
 * The interstitial shown as the user comes back from trying or applying a theme: the keyboard set
 * page's exit placement. A subscriber sees none; with none loaded, one is loaded for next time.
 */
public final class ThemeInterstitialManager {

    private static final ThemeInterstitialManager INSTANCE = new ThemeInterstitialManager();

    private ThemeInterstitialManager() {
    }

    public static ThemeInterstitialManager getInstance() {
        return INSTANCE;
    }

    /** @param source the screen asking (all share the one placement) */
    public void show(Activity activity, String source) {
        showInterstitial(activity);
    }

    public void showInterstitial(Activity activity) {
        if (activity == null || activity.isFinishing() || SubscribeManager.isVip()) {
            return;
        }
        if (!TryoutExit.INSTANCE.show(activity)) {
            TryoutExit.INSTANCE.loadAd(activity);
        }
    }
}
