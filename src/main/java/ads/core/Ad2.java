package ads.core;

import android.app.Activity;

import com.kk.adpack.config.AdUnit;

import ads.AdListener3;

/** A full-screen ad. */
public abstract class Ad2 extends Ad {

    public Ad2(Object ad, String oid, AdUnit adUnit) {
        super(ad, oid, adUnit);
    }

    public abstract void show(Activity activity, AdListener3 callback);
}
