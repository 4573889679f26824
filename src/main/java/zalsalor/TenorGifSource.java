/*
 * Fetches GIFs from the Tenor API and turns them into popup stickers. search2 and trending2 build
 * a Retrofit call and pass it to enqueueTenor, whose callback takes each result's tinygif
 * rendition and hands the list to a PopupResultListener. requestPopup builds on search2: it
 * preloads every sticker through Glide on an IO worker, removes failures, reports the group and
 * download statistics to the ProgressCallback, and logs the duration of the whole request. Any
 * empty outcome becomes onFailed, which is forwarded to the ProgressCallback when one exists.
 */
package zalsalor;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.model.tenor.TenorGifObject;
import com.bralerix.model.tenor.TenorGifResultData;
import com.bralerix.model.tenor.TenorMediaObject;
import com.bralerix.request.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.talriza.GifProvider;
import config.AppConfig;
import keyboard.extras.AnalyticsReporter;
import recommend.MultiRecommendCallback;
import recommend.ProgressCallback;

public class TenorGifSource implements GifRequestSource {

    @Override
    public void requestPopup(String keyword, String cacheTag, @Nullable final ProgressCallback progressCallback, int layout, String type) {
        AnalyticsReporter.getInstance().logEvent("kb_gif_request_popup_TENOR", 2);
        // This time is taken before the network request, so the duration logged at the end covers
        // search, parsing and preloading together.
        final long startTime = System.currentTimeMillis();
        // A fixed 2 replaces layout. keyword fills search2's cacheTag parameter, and cacheTag
        // fills its queries parameter.
        search2(keyword, cacheTag, 2, type, new PopupResultListener() {
            @Override
            public void onSuccess(List<MultiRecommendPopupSticker> recommendPopupList, final String cacheTag) {
                if (recommendPopupList == null || recommendPopupList.size() < 1) {
                    onFailed();
                    return;
                }
                final MultiRecommendGroup group = new MultiRecommendGroup();
                group.tag = cacheTag;
                // group.popupList is the incoming list itself, so the iterator removals below
                // shrink the group directly.
                group.popupList = recommendPopupList;
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                    @Override
                    public void done(Class<Void> aClass1) {
                        long start = System.currentTimeMillis();
                        long totalSize = 0;
                        Iterator<MultiRecommendPopupSticker> iterator = group.popupList.iterator();
                        while (iterator.hasNext()) {
                            MultiRecommendPopupSticker popup = iterator.next();
                            try {
                                // enqueueTenor only requires two dims values, so zero or negative
                                // sizes and empty URLs are first screened out here, before any
                                // download.
                                if (popup == null || popup.getWidth() <= 0 || popup.getHeight() <= 0 || TextUtils.isEmpty(popup.getGifUrl())) {
                                    iterator.remove();
                                    continue;
                                }
                                // Preload the GIF into Glide's cache and add up its file size
                                File file = Glide.with(AppContext.getInstance().getContext())
                                        .download(popup.getGifUrl())
                                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                totalSize = totalSize + file.length();
                            } catch (Exception e) {
                                // A failed or interrupted download drops that sticker, so
                                // totalSize counts only files Glide fetched.
                                iterator.remove();
                            }
                        }
                        if (group.popupList.size() > 0) {
                            MultiRecommendCallback multiRecommendCallback = progressCallback;
                            if (progressCallback != null) {
                                multiRecommendCallback.onLoaded(group);
                                progressCallback.onProgress(System.currentTimeMillis() - start, totalSize);
                            }

                            // Example: if the request starts at 0 ms, downloads begin at 800 ms
                            // and end at 1500 ms, onProgress reports 700 while request_time_tenor
                            // logs 1500. The event is logged only when at least one sticker
                            // survives.
                            Bundle bundle = new Bundle();
                            bundle.putLong("duration", System.currentTimeMillis() - startTime);
                            AnalyticsReporter.getInstance().logEventWithFlags("request_time_tenor", bundle, 2);
                        } else {
                            onFailed();
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                MultiRecommendCallback multiRecommendCallback = progressCallback;
                if (progressCallback != null) {
                    multiRecommendCallback.onFailed();
                }
            }
        });
    }

    @Override
    public void search2(String cacheTag, String queries, int layout, String type, @Nullable PopupResultListener popupResultListener) {
        // Both cacheTag and queries reach the Tenor search, and cacheTag also tags each sticker.
        enqueueTenor(buildSearchCall(cacheTag, queries, layout), cacheTag, popupResultListener);
    }

    @Override
    public void trending2(String queries, int layout, String type,@Nullable PopupResultListener popupResultListener) {
        // Trending stickers are always tagged "trending", and queries is forwarded to the trending
        // endpoint.
        enqueueTenor(buildTrendingCall(queries, layout), "trending", popupResultListener);
    }

    Call<TenorGifResultData<TenorGifObject>> buildSearchCall(String cacheTag, String queries, int layout) {
        // Sends the configured Tenor key, the constants "minimal" and "medium", and layout as the
        // last argument.
        return RequestManager.getInstance().getTenorApi().searchTenorGifs(AppConfig.tenorApiKey, queries, cacheTag, "minimal", "medium", layout);
    }

    Call<TenorGifResultData<TenorGifObject>> buildTrendingCall(String queries, int layout) {
        return RequestManager.getInstance().getTenorApi().getTrending(AppConfig.tenorApiKey, queries, "minimal", "medium", layout);
    }

    public void enqueueTenor(Call<TenorGifResultData<TenorGifObject>> call, final String cacheTag, @Nullable final PopupResultListener popupResultListener) {
        call.enqueue(new RequestManager.RequestCallback<TenorGifResultData<TenorGifObject>>() {
            @Override
            public void success(Response<TenorGifResultData<TenorGifObject>> response, TenorGifResultData<TenorGifObject> result) {
                // A missing body or results list fails through onError, which forwards onFailed to
                // the listener.
                if (result == null || result.results == null) {
                    onError();
                    return;
                }
                List<MultiRecommendPopupSticker> popupList = new ArrayList<>();
                for (TenorGifObject kikaGif : result.results) {
                    if (kikaGif.tenorMedia == null || kikaGif.tenorMedia.size() <= 0) {
                        continue;
                    }
                    // Only the first media map is read, and only its "tinygif" entry. Results
                    // lacking that entry, or with fewer than two dims, are skipped.
                    TenorMediaObject tenorImage = kikaGif.tenorMedia.get(0).get("tinygif");
                    if (tenorImage == null || tenorImage.tenorDims == null || tenorImage.tenorDims.length < 2) {
                        continue;
                    }
                    // tenorDims[0] is used as the width and tenorDims[1] as the height.
                    MultiRecommendPopupSticker recommendPopup = new MultiRecommendPopupSticker(kikaGif.tenorId, cacheTag,
                            tenorImage.tenorUrl, tenorImage.tenorDims[0],
                            tenorImage.tenorDims[1], GifProvider.ApiMode.TENOR.name());
                    popupList.add(recommendPopup);
                }
                // A response whose every result was skipped is reported as failure rather than as
                // an empty success.
                if (popupList.size() > 0) {
                    if (popupResultListener != null) {
                        popupResultListener.onSuccess(popupList, cacheTag);
                    }
                } else {
                    onError();
                }

            }

            @Override
            public void onError() {
                // success also calls this method, so the listener hears onFailed both for errors
                // RequestCallback reports and for unusable responses.
                super.onError();
                if (popupResultListener != null) {
                    popupResultListener.onFailed();
                }
            }
        });
    }
}
