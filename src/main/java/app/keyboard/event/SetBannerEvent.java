/*
 * Singleton BannerAd built with the fixed key "kb_set_banner"; its constructor is private.
 */
package app.keyboard.event;

import lorveno.BannerAd;

public final class SetBannerEvent extends BannerAd {

    public static final SetBannerEvent INSTANCE = new SetBannerEvent();

    private SetBannerEvent() {
        super("kb_set_banner");
    }
}
