/*
 * Singleton InterstitialAd2 subclass built with "ic_unlock_rw", reached only through INSTANCE.
 */
package icon;

import lorveno.InterstitialAd2;

public final class UnlockRwIcon extends InterstitialAd2 {
    public static final UnlockRwIcon INSTANCE = new UnlockRwIcon();

    private UnlockRwIcon() {
        super("ic_unlock_rw");
    }
}
