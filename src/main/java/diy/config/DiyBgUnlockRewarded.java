/*
 * Holds the single shared InterstitialAd2 built with "diy_bg_unlock_rw"; the private constructor
 * allows no other instance.
 */
package diy.config;

import lorveno.InterstitialAd2;

/**
 * 功能描述：激励广告
 */
public final class DiyBgUnlockRewarded extends InterstitialAd2 {

    public static final DiyBgUnlockRewarded INSTANCE = new DiyBgUnlockRewarded();

    private DiyBgUnlockRewarded() {
        super("diy_bg_unlock_rw");
    }
}
