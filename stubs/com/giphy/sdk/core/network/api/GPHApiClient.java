// Stand-in for the Giphy SDK's API client: it asks the content-server stand-in (giphy/v1/gifs/ under
// the app's base URL) and answers the handler on the main thread, as the SDK does.
package com.giphy.sdk.core.network.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.google.gson.Gson;

import config.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GPHApiClient implements GPHApi {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String apiKey;

    public GPHApiClient(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void search(String query, MediaType type, Integer limit, Integer offset, RatingType rating, String lang,
                       String bundle, CompletionHandler<ListMediaResponse> handler) {
        get(Uri.parse(AppConfig.baseUrl() + "giphy/v1/gifs/search").buildUpon().appendQueryParameter("q", query), limit, handler);
    }

    @Override
    public void trending(MediaType type, Integer limit, Integer offset, RatingType rating, CompletionHandler<ListMediaResponse> handler) {
        get(Uri.parse(AppConfig.baseUrl() + "giphy/v1/gifs/trending").buildUpon(), limit, handler);
    }

    private void get(Uri.Builder url, Integer limit, CompletionHandler<ListMediaResponse> handler) {
        url.appendQueryParameter("api_key", apiKey);
        if (limit != null) {
            url.appendQueryParameter("limit", String.valueOf(limit));
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url.build().toString()).build()).execute()) {
                ListMediaResponse body = new Gson().fromJson(response.body().string(), ListMediaResponse.class);
                main.post(() -> handler.onComplete(body, null));
            } catch (Exception e) {
                main.post(() -> handler.onComplete(null, e));
            }
        }).start();
    }
}
