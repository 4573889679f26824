/*
 * Holds the single shared BannerAd built with "diy_detail_na"; no other instance can exist.
 */
package diy.config;

import lorveno.BannerAd;

public final class DiyDetailNative extends BannerAd {

    public static final DiyDetailNative INSTANCE = new DiyDetailNative();

    private DiyDetailNative() {
        super("diy_detail_na");
    }
}
