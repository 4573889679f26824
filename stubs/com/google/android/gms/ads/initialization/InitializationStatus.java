// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
    private final Map<String, String> adapterStatusMap;

    public InitializationStatus(Map<String, String> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, String> getAdapterStatusMap() {
        return adapterStatusMap;
    }

    @Override
    public String toString() {
        return adapterStatusMap.toString();
    }
}
