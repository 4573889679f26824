/*
 * Single shared banner ad instance, identified by the key passed to BannerAd.
 */
package app.popup2;

import lorveno.BannerAd;

public final class StayPopupNab extends BannerAd {

    public static final StayPopupNab instance = new StayPopupNab();

    private StayPopupNab() {
        super("stay_popup_nab");
    }

}
