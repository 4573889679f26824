package ads.core;

import com.kk.adpack.config.AdUnit;

/**
 * A loaded ad of one network, with the placement (oid) and unit it was loaded for.
 */
public class Ad {
    private final Object ad;
    private String oid;
    private final AdUnit adUnit;

    public Ad(Object ad, String oid, AdUnit adUnit) {
        this.ad = ad;
        this.oid = oid;
        this.adUnit = adUnit;
    }

    public Object getAd() {
        return ad;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }

    /** The oid revenue is reported under, when another placement shows this ad. */
    public void setDelegateOid(String delegateOid) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + oid + ", " + adUnit + ")";
    }
}
