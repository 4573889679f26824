/*
 * Singleton BannerAd whose constructor passes "fo_bo_nab" to the superclass.
 */
package app.feedback;

import lorveno.BannerAd;

public final class BoNabEvent extends BannerAd {
    public static final BoNabEvent INSTANCE = new BoNabEvent();

    private BoNabEvent() {
        super("fo_bo_nab");
    }
}
