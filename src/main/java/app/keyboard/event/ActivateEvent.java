/*
 * Singleton BannerAd built with the fixed key "kb_activate_na"; its constructor is private.
 */
package app.keyboard.event;

import lorveno.BannerAd;

public final class ActivateEvent extends BannerAd {

    public static final ActivateEvent INSTANCE = new ActivateEvent();

    private ActivateEvent() {
        super("kb_activate_na");
    }
}
