// Stand-in for the Giphy SDK's API interface; members are added as the app's callers need them.
package com.giphy.sdk.core.network.api;

import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.response.ListMediaResponse;

public interface GPHApi {
    void search(String query, MediaType type, Integer limit, Integer offset, RatingType rating, String lang,
                String bundle, CompletionHandler<ListMediaResponse> handler);

    void trending(MediaType type, Integer limit, Integer offset, RatingType rating, CompletionHandler<ListMediaResponse> handler);
}
