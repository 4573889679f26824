package ads.core;

import android.view.ViewGroup;

import com.kk.adpack.config.AdUnit;

/** An ad shown inside a view group of the page (native or banner). */
public abstract class NativeAd2 extends Ad {

    public NativeAd2(Object ad, String oid, AdUnit adUnit) {
        super(ad, oid, adUnit);
    }

    public abstract void bind(ViewGroup viewGroup);
}
