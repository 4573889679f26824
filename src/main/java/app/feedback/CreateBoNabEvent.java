/*
 * Singleton BannerAd; its only instance is built with the string "fo_create_bo_nab".
 */
package app.feedback;

import lorveno.BannerAd;

public final class CreateBoNabEvent extends BannerAd {
    public static final CreateBoNabEvent INSTANCE = new CreateBoNabEvent();

    private CreateBoNabEvent() {
        super("fo_create_bo_nab");
    }
}
