/*
 * Singleton BannerAd subclass built with "ic_unlock_na", reached only through INSTANCE.
 */
package icon;

import lorveno.BannerAd;

public final class UnlockNaIcon extends BannerAd {
    public static final UnlockNaIcon INSTANCE = new UnlockNaIcon();

    private UnlockNaIcon() {
        super("ic_unlock_na");
    }
}
