// Stand-in for the Giphy SDK's API client; it holds the key and reaches no server.
package com.giphy.sdk.core.network.api;

public class GPHApiClient implements GPHApi {
    private final String apiKey;

    public GPHApiClient(String apiKey) {
        this.apiKey = apiKey;
    }
}
