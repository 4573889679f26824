/*
 * Single ConfiguredInterstitialAd instance; the private constructor passes its placement key, so
 * INSTANCE is the only way to reach it.
 */
package app.mellavia;

import lorveno.ConfiguredInterstitialAd;

public final class FontDetailEnter extends ConfiguredInterstitialAd {

    public static final FontDetailEnter INSTANCE = new FontDetailEnter();

    private FontDetailEnter() {
        super("ttf_detail_enter_i");
    }
}
