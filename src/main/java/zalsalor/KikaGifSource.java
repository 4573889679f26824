/*
 * Requests GIFs from the Kika API and, for popups, preloads them. search2 enqueues a Kika search
 * whose response is parsed by KikaCallback and KikaParseTask. requestPopup wraps search2 with a
 * listener that downloads each sticker through Glide on an IO worker and reports the survivors to
 * the ProgressCallback. The survivors are collected into a fresh list rather than left in the
 * incoming one.
 */
package zalsalor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.request.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import recommend.MultiRecommendCallback;
import recommend.ProgressCallback;

public class KikaGifSource implements GifRequestSource {
    @Override
    public void requestPopup(String keyword, String cacheTag, @Nullable final ProgressCallback progressCallback, int layout, String type) {
        // A fixed 2 replaces layout. keyword fills search2's first parameter, which is sent to the
        // Kika API and becomes the sticker tag.
        search2(keyword, cacheTag, 2, type, new PopupResultListener() {
            @Override
            public void onSuccess(final List<MultiRecommendPopupSticker> recommendPopupList, String cacheTag) {
                if (recommendPopupList == null || recommendPopupList.size() < 1) {
                    onFailed();
                    return;
                }
                // The group is created before the worker starts, but it receives its list only
                // after every download has been tried.
                final MultiRecommendGroup recommendGroup = new MultiRecommendGroup();
                recommendGroup.tag = cacheTag;
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                    @Override
                    public void done(Class<Void> aClass) {
                        long start = System.currentTimeMillis();
                        Iterator<MultiRecommendPopupSticker> iterator = recommendPopupList.iterator();
                        List<MultiRecommendPopupSticker> popupList = new ArrayList<>();
                        long totalSize = 0;
                        while (iterator.hasNext()) {
                            MultiRecommendPopupSticker popup = iterator.next();
                            // An entry with no size or no URL is removed from the incoming list
                            // and never downloaded.
                            if (popup.width <= 0 || popup.height <= 0 || TextUtils.isEmpty(popup.gifUrl)) {
                                iterator.remove();
                                continue;
                            }
                            // The entry is added before downloading, so a failed download must
                            // take it back out of popupList as well as out of the incoming list.
                            popupList.add(popup);
                            try {
                                // Preload the GIF into Glide's cache and add up its file size
                                File file = Glide.with(AppContext.getInstance().getContext())
                                        .download(popup.gifUrl)
                                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                totalSize = totalSize + file.length();
                            } catch (Exception e) {
                                // Example: with four stickers, one lacking a URL and one failing
                                // to download, popupList ends with two entries, and totalSize is
                                // the sum of their two file lengths.
                                popupList.remove(popup);
                                iterator.remove();
                            }
                        }
                        recommendGroup.popupList = popupList;
                        if (popupList.size() > 0) {
                            // onLoaded receives the group, and onProgress receives the download
                            // phase's elapsed milliseconds and bytes. Both run on the IO worker.
                            MultiRecommendCallback multiRecommendCallback = progressCallback;
                            if (progressCallback != null) {
                                multiRecommendCallback.onLoaded(recommendGroup);
                                progressCallback.onProgress(System.currentTimeMillis() - start, totalSize);
                            }
                        } else {
                            // No sticker passed validation and downloaded.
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
    public void search2(String cacheTag, String queries, int layout, final String type, @Nullable final PopupResultListener popupResultListener) {
        // cacheTag is the search key, 1 and layout are passed as the next arguments, and the same
        // cacheTag tags every parsed sticker.
        RequestManager.getInstance().kikaApi().searchKikaGifs(cacheTag, 1, layout).enqueue(new KikaCallback(this, cacheTag, popupResultListener));
    }

    @Override
    public void trending2(String queries, int layout, final String type, @Nullable final PopupResultListener popupResultListener) {
        // Trending is a plain search for the literal key "trending", which also becomes the
        // sticker tag.
        search2("trending", queries, layout, type, popupResultListener);
    }
}
