/*
 * Fetches GIFs from Giphy and turns them into popup stickers. search2 and trending2 hand a
 * GiphyCallback to the Giphy client. When the response arrives, GiphyCallback filters and converts
 * the media on an IO worker and passes the list to a PopupResultListener. requestPopup builds on
 * search2: its listener downloads each sticker's GIF through Glide on another IO worker, drops the
 * ones that fail, and gives the surviving group, timing and byte total to the ProgressCallback.
 * Failure at any stage ends in that listener's onFailed, which forwards to the ProgressCallback
 * when one is given.
 */
package zalsalor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.talriza.GifProvider;
import keyboard.extras.AnalyticsReporter;
import recommend.MultiRecommendCallback;
import recommend.ProgressCallback;

public class GiphyGifSource implements GifRequestSource {
    @Override
    public void requestPopup(final String keyword, String cacheTag, @Nullable final ProgressCallback progressCallback, final int layout, final String type) {
        // search2 receives a fixed 2 rather than layout. keyword goes into its first parameter,
        // which search2 sends as the Giphy search term and also stamps as the tag on each sticker.
        AnalyticsReporter.getInstance().logEvent("kb_gif_request_popup_GIPHY", 2);
        search2(keyword, cacheTag, 2, type, new PopupResultListener() {
            @Override
            public void onSuccess(final List<MultiRecommendPopupSticker> recommendPopupList, final String cacheTag) {
                // A null or empty list is treated as failure, so the ProgressCallback sees
                // onFailed rather than an empty group.
                if (recommendPopupList == null || recommendPopupList.size() < 1) {
                    onFailed();
                    return;
                }
                // The Glide downloads below block on get(), so the loop runs on an IO worker, and
                // onLoaded, onProgress and onFailed are called from that worker thread.
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                    @Override
                    public void done(Class<Void> aClass) {
                        final MultiRecommendGroup recommendGroup = new MultiRecommendGroup();
                        // The group holds the same list object, so each iterator.remove() below
                        // also shrinks recommendGroup.popupList, and the size check after the loop
                        // relies on that.
                        recommendGroup.tag = cacheTag;
                        recommendGroup.popupList = recommendPopupList;

                        long totalSize = 0;
                        long start = System.currentTimeMillis();
                        Iterator<MultiRecommendPopupSticker> iterator = recommendPopupList.iterator();
                        while (iterator.hasNext()) {
                            MultiRecommendPopupSticker popup = iterator.next();
                            try {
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
                                // Any download failure, including an interrupted get(), removes
                                // the sticker, so only fetched files are counted. Example: of
                                // three stickers, if one has width 0 and one fails to download,
                                // one remains and totalSize equals that single file's length.
                                iterator.remove();
                            }
                        }
                        if (recommendGroup.popupList.size() > 0) {
                            // ProgressCallback is assignable to MultiRecommendCallback, which
                            // supplies onLoaded and onFailed. onProgress then reports the download
                            // phase's elapsed milliseconds and the summed bytes.
                            MultiRecommendCallback multiRecommendCallback = progressCallback;
                            if (progressCallback != null) {
                                multiRecommendCallback.onLoaded(recommendGroup);
                                progressCallback.onProgress(System.currentTimeMillis() - start, totalSize);
                            }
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
        // cacheTag is sent as the search term and given to GiphyCallback as the sticker tag.
        // Results are requested as GIFs rated g.
        GifProvider.getInstance().getGphApiClient(type).search(cacheTag, MediaType.gif, layout, null, RatingType.g, null, null, new GiphyCallback(popupResultListener, cacheTag, type));
    }

    @Override
    public void trending2(String queries, int layout, String type, @Nullable PopupResultListener popupResultListener) {
        // Trending stickers carry an empty tag.
        GifProvider.getInstance().getGphApiClient(type).trending(MediaType.gif, layout, null, RatingType.g, new GiphyCallback(popupResultListener, "", type));
    }


    /**
     * Adapts a Giphy list response to a PopupResultListener, carrying the tag given at
     * construction. With a null listener, results and failures are dropped.
     */
    class GiphyCallback implements CompletionHandler<ListMediaResponse> {
        PopupResultListener callback;
        String tag;
        String type;

        public GiphyCallback(PopupResultListener callback, String tag, String type) {
            this.callback = callback;
            this.tag = tag;
            this.type = type;
        }

        @Override
        public void onComplete(final ListMediaResponse listMediaResponse, Throwable e) {
            // The Throwable is not inspected: a null, data-less or empty response all count as
            // failure.
            if (listMediaResponse == null || listMediaResponse.getData() == null || listMediaResponse.getData().size() < 1) {
                notifyFailed();
                return;
            }
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                @Override
                public void done(Class<Void> input) {
                    List<MultiRecommendPopupSticker> popupList = new ArrayList<>();
                    // Each item needs a fixed-height downsampled GIF and a fixed-width rendition
                    // with an MP4 URL. The sticker is built only from the downsampled image, so
                    // the MP4 check serves purely as a filter.
                    for (Media media : listMediaResponse.getData()) {
                        if (media.getImages() == null || media.getImages().getFixedHeightDownsampled() == null) {
                            continue;
                        }
                        Image image = media.getImages().getFixedHeightDownsampled();
                        if (image == null || TextUtils.isEmpty(image.getGifUrl())) {
                            continue;
                        }

                        Image mp4 = media.getImages().getFixedWidth();
                        if (mp4 == null || TextUtils.isEmpty(mp4.getMp4Url())) {
                            continue;
                        }

                        MultiRecommendPopupSticker recommendPopup = new MultiRecommendPopupSticker(
                                image.getMediaId(),
                                tag,
                                image.getGifUrl(),
                                image.getWidth(),
                                image.getHeight(),
                                GifProvider.ApiMode.GIPHY.name());

                        // Items with a non-empty tid are inserted at the front, which reverses
                        // their order among themselves: A (tid), B, C (tid) becomes C, A, B.
                        if (TextUtils.isEmpty(media.getTid())) {
                            popupList.add(recommendPopup);
                        } else {
                            popupList.add(0, recommendPopup);
                        }
                    }
                    // If every item was filtered out, the listener gets onFailed instead of an
                    // empty list.
                    if (popupList.size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(popupList, tag);
                        }
                    } else {
                        notifyFailed();
                    }
                }
            });
        }

        public void notifyFailed() {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }
}
