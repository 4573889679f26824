// Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members the app calls.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
