/*
 * Holds the single shared BannerAd built with "diy_unlock_na"; no other instance can exist.
 */
package diy.config;

import lorveno.BannerAd;

public final class DiyUnlockNative extends BannerAd {

    public static final DiyUnlockNative INSTANCE = new DiyUnlockNative();

    private DiyUnlockNative() {
        super("diy_unlock_na");
    }
}
