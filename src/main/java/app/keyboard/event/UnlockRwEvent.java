/*
 * Singleton InterstitialAd2 built with the fixed key "kb_unlock_rw"; its private constructor
 * prevents other instances.
 */
package app.keyboard.event;

import lorveno.InterstitialAd2;

public final class UnlockRwEvent extends InterstitialAd2 {

    public static final UnlockRwEvent INSTANCE = new UnlockRwEvent();

    private UnlockRwEvent() {
        super("kb_unlock_rw");
    }
}
