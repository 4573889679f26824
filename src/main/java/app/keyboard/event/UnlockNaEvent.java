/*
 * Singleton BannerAd built with the fixed key "kb_unlock_na"; its constructor is private.
 */
package app.keyboard.event;

import lorveno.BannerAd;

public final class UnlockNaEvent extends BannerAd {

    public static final UnlockNaEvent INSTANCE = new UnlockNaEvent();

    private UnlockNaEvent() {
        super("kb_unlock_na");
    }
}
