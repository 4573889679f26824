/*
 * Holds the single shared ConfiguredInterstitialAd built with "diy_bg_next_i"; the private
 * constructor allows no other instance.
 */
package diy.config;

import lorveno.ConfiguredInterstitialAd;

/**
 * 功能描述：插屏广告
 */
public final class DiyBgNextItem extends ConfiguredInterstitialAd {

    public static final DiyBgNextItem INSTANCE = new DiyBgNextItem();

    private DiyBgNextItem() {
        super("diy_bg_next_i");
    }
}
