/*
 * Singleton ConfiguredInterstitialAd built with the fixed key "kb_detail_enter_i"; its private
 * constructor prevents other instances.
 */
package app.keyboard.event;

import lorveno.ConfiguredInterstitialAd;

public final class DetailEnterEvent extends ConfiguredInterstitialAd {

    public static final DetailEnterEvent INSTANCE = new DetailEnterEvent();

    private DetailEnterEvent() {
        super("kb_detail_enter_i");
    }
}
