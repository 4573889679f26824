/*
 * Singleton BannerAd; its private constructor passes "fo_result_nab" to the superclass.
 */
package app.feedback;

import lorveno.BannerAd;

public final class ResultNabEvent extends BannerAd {
    public static final ResultNabEvent INSTANCE = new ResultNabEvent();

    private ResultNabEvent() {
        super("fo_result_nab");
    }
}
