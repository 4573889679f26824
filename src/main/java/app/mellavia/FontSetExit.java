/*
 * Single shared ConfiguredInterstitialAd, created once with its own placement key.
 */
package app.mellavia;

import lorveno.ConfiguredInterstitialAd;

public final class FontSetExit extends ConfiguredInterstitialAd {

    public static final FontSetExit INSTANCE = new FontSetExit();

    private FontSetExit() {
        super("ttf_set_exit_i");
    }
}
