/*
 * Holds the single shared BannerAd built with "diy_preview_na"; no other instance can exist.
 */
package diy.config;

import lorveno.BannerAd;

public final class DiyPreviewNative extends BannerAd {

    public static final DiyPreviewNative INSTANCE = new DiyPreviewNative();

    private DiyPreviewNative() {
        super("diy_preview_na");
    }
}
