/*
 * Single InterstitialAd2 instance; the private constructor fixes its placement key.
 */
package app.mellavia;

import lorveno.InterstitialAd2;

public final class FontUnlockRw extends InterstitialAd2 {

    public static final FontUnlockRw INSTANCE = new FontUnlockRw();

    private FontUnlockRw() {
        super("ttf_unlock_rw");
    }
}
