/*
 * Singleton BannerAd subclass built with "ic_list_nab", reached only through INSTANCE.
 */
package icon;

import lorveno.BannerAd;

public final class ListNabIcon extends BannerAd {
    public static final ListNabIcon INSTANCE = new ListNabIcon();

    private ListNabIcon() {
        super("ic_list_nab");
    }
}
