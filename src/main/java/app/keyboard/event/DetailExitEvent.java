/*
 * Singleton ConfiguredInterstitialAd built with the fixed key "kb_detail_exit_i"; its private
 * constructor prevents other instances.
 */
package app.keyboard.event;

import lorveno.ConfiguredInterstitialAd;

public final class DetailExitEvent extends ConfiguredInterstitialAd {

    public static final DetailExitEvent INSTANCE = new DetailExitEvent();

    private DetailExitEvent() {
        super("kb_detail_exit_i");
    }
}
