/*
 * Singleton ConfiguredInterstitialAd; the private constructor passes "fo_create_exit_i", so
 * INSTANCE is the only instance.
 */
package app.feedback;

import lorveno.ConfiguredInterstitialAd;

public final class CreateExitEvent extends ConfiguredInterstitialAd {
    public static final CreateExitEvent INSTANCE = new CreateExitEvent();

    private CreateExitEvent() {
        super("fo_create_exit_i");
    }
}
