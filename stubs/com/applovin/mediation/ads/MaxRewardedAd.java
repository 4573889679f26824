// Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members the app calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * A rewarded ad: loads on the main thread (fails when offline), shows a plain placeholder and
 * reports displayed, reward and hidden, the last when tapped or after two seconds.
 */
public class MaxRewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final Activity activity;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    private final MaxAd ad = new MaxAd() {
        public String getAdUnitId() { return adUnitId; }
        public String getNetworkName() { return "stand-in"; }
        public double getRevenue() { return 0; }
        public String getPlacement() { return null; }
        public MaxAdFormat getFormat() { return MaxAdFormat.REWARDED; }
    };

    public void loadAd() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean ok = info != null && info.isConnected();
        MAIN.post(() -> {
            if (listener == null) return;
            if (ok) {
                ready = true;
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                    public int getCode() { return -1009; }
                    public String getMessage() { return "No network"; }
                });
            }
        });
    }

    public void showAd() {
        if (!ready || activity.isFinishing()) {
            if (listener != null) listener.onAdDisplayFailed(ad, new MaxError() {
                public int getCode() { return -23; }
                public String getMessage() { return "The ad is not ready"; }
            });
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x30, 0x3F, 0x9F));
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdHidden(ad);
        });
        dialog.show();
        if (listener != null) {
            listener.onAdDisplayed(ad);
            listener.onRewardedVideoStarted(ad);
        }
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        if (listener != null) {
            listener.onRewardedVideoCompleted(ad);
            listener.onUserRewarded(ad, new MaxReward() {
                public String getLabel() { return "reward"; }
                public int getAmount() { return 1; }
            });
        }
        MAIN.postDelayed(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        }, 2000);
    }

    public void destroy() {
        listener = null;
    }
}
