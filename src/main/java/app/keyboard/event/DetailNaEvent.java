/*
 * Singleton BannerAd built with the fixed key "kb_detail_na"; its constructor is private.
 */
package app.keyboard.event;

import lorveno.BannerAd;

public final class DetailNaEvent extends BannerAd {

    public static final DetailNaEvent INSTANCE = new DetailNaEvent();

    private DetailNaEvent() {
        super("kb_detail_na");
    }
}
