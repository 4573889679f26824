/*
 * Single shared BannerAd, bound to one placement key when it is constructed.
 */
package app.mellavia;

import lorveno.BannerAd;

public final class FontDetailNa extends BannerAd {

    public static final FontDetailNa INSTANCE = new FontDetailNa();

    private FontDetailNa() {
        super("ttf_detail_na");
    }
}
