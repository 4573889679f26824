/*
 * Singleton BannerAd built with the fixed key "kb_feed_na"; its constructor is private.
 */
package app.keyboard.event;

import lorveno.BannerAd;

public final class FeedNaEvent extends BannerAd {

    public static final FeedNaEvent INSTANCE = new FeedNaEvent();

    private FeedNaEvent() {
        super("kb_feed_na");
    }
}
