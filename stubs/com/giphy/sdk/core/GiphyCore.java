// Stand-in for the Giphy SDK (com.giphy.sdk:core), which no registry here serves. Only the members
// the app calls; configure makes a client that sends nothing.
package com.giphy.sdk.core;

import android.content.Context;

import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.GPHApiClient;

public final class GiphyCore {
    public static final GiphyCore INSTANCE = new GiphyCore();

    public static GPHApi apiClient;

    private GiphyCore() {
    }

    public void configure(Context context, String apiKey, boolean verificationMode) {
        apiClient = new GPHApiClient(apiKey);
    }
}
