/*
 * Singleton BannerAd subclass built with "ic_set_na", reached only through INSTANCE.
 */
package icon;

import lorveno.BannerAd;

public final class SetNaIcon extends BannerAd {
    public static final SetNaIcon INSTANCE = new SetNaIcon();

    private SetNaIcon() {
        super("ic_set_na");
    }
}
