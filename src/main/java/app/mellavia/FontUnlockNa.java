/*
 * Single BannerAd instance; the private constructor fixes its placement key.
 */
package app.mellavia;

import lorveno.BannerAd;

public final class FontUnlockNa extends BannerAd {

    public static final FontUnlockNa INSTANCE = new FontUnlockNa();

    private FontUnlockNa() {
        super("ttf_unlock_na");
    }
}
