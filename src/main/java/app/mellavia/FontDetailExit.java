/*
 * Single shared ConfiguredInterstitialAd, fixed to its own placement key by the private
 * constructor.
 */
package app.mellavia;

import lorveno.ConfiguredInterstitialAd;

public final class FontDetailExit extends ConfiguredInterstitialAd {

    public static final FontDetailExit INSTANCE = new FontDetailExit();

    private FontDetailExit() {
        super("ttf_detail_exit_i");
    }
}
