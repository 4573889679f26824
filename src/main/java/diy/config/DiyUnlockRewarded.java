/*
 * Holds the single shared InterstitialAd2 built with "diy_unlock_rw"; the private constructor
 * allows no other instance.
 */
package diy.config;

import lorveno.InterstitialAd2;

/**
 * 功能描述：激励广告
 */
public final class DiyUnlockRewarded extends InterstitialAd2 {

    public static final DiyUnlockRewarded INSTANCE = new DiyUnlockRewarded();

    private DiyUnlockRewarded() {
        super("diy_unlock_rw");
    }
}
