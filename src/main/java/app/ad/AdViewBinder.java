package app.ad;

import android.app.Activity;
import android.view.ViewGroup;

import ads.core.Ad2;
import ads.core.NativeAd2;

/**
 * Decides whether an ad may be shown and binds native ads to views.
 */
public interface AdViewBinder {

    boolean canShowAd(Activity activity, Ad2 ad);

    NativeAd2 bindView(ViewGroup viewGroup, NativeAd2 ad);

}
