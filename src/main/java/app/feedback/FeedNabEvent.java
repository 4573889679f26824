/*
 * Singleton BannerAd; its private constructor passes "fo_feed_nab" to the superclass.
 */
package app.feedback;

import lorveno.BannerAd;

public final class FeedNabEvent extends BannerAd {
    public static final FeedNabEvent INSTANCE = new FeedNabEvent();

    private FeedNabEvent() {
        super("fo_feed_nab");
    }
}
