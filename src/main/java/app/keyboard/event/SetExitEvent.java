/*
 * Singleton ConfiguredInterstitialAd built with the fixed key "kb_set_exit_i"; its private
 * constructor prevents other instances.
 */
package app.keyboard.event;

import lorveno.ConfiguredInterstitialAd;

public final class SetExitEvent extends ConfiguredInterstitialAd {

    public static final SetExitEvent INSTANCE = new SetExitEvent();

    private SetExitEvent() {
        super("kb_set_exit_i");
    }
}
