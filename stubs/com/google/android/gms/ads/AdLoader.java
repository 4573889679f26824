// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads: each load answers with one placeholder native ad, or a network error offline. */
public class AdLoader {
    private final Context context;
    private final AdListener adListener;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;

    private AdLoader(Builder b) {
        context = b.context;
        adListener = b.adListener;
        nativeListener = b.nativeListener;
    }

    public void loadAd(AdRequest request) {
        boolean ok = StandInAd.online(context);
        StandInAd.MAIN.post(() -> {
            if (!ok) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(2, "Network error", null));
            } else if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(new NativeAd());
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
