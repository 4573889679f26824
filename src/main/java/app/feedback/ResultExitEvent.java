/*
 * Singleton ConfiguredInterstitialAd; the private constructor passes "fo_result_exit_i", so
 * INSTANCE is the only instance.
 */
package app.feedback;

import lorveno.ConfiguredInterstitialAd;

public final class ResultExitEvent extends ConfiguredInterstitialAd {
    public static final ResultExitEvent INSTANCE = new ResultExitEvent();

    private ResultExitEvent() {
        super("fo_result_exit_i");
    }
}
