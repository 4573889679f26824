/*
 * Runs recommendation group requests on the handler's looper. Each message carries a
 * RecommendRequest, and handleMessage unpacks it into requestGroup. requestGroup asks the
 * GifRequestSource for a popup group and passes an anonymous ProgressCallback. That callback
 * caches a loaded group, forwards it to the optional callback and logs the elapsed time; it also
 * logs download progress, and on failure drops the keyword from the cache.
 */
package recommend2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

import keyboard.extras.AnalyticsReporter;
import keyboard.extras.MultiRecommendCache;
import app.talriza.GifProvider;
import zalsalor.GifRequestSource;
import recommend.MultiRecommendCallback;
import recommend.ProgressCallback;

public class RecommendHandler extends Handler {
    public RecommendHandler(Looper looper) {
        super(looper);
    }

    /**
     * Bundles the arguments of requestGroup so they can travel as Message.obj; service and loader
     * are package-private.
     */
    public static class RecommendRequest {
        public String keyword;
        public String locale;
        public MultiRecommendCallback callback;
        public int limit;
        MultiRecommendCache service;
        GifRequestSource loader;

        public RecommendRequest(String keyword, String locale, GifRequestSource loader, MultiRecommendCache service, MultiRecommendCallback callback, int limit) {
            this.keyword = keyword;
            this.locale = locale;
            this.callback = callback;
            this.limit = limit;
            this.service = service;
            this.loader = loader;
        }
    }

    public void requestGroup(String keyword, String locale, GifRequestSource loader, MultiRecommendCache service, @Nullable MultiRecommendCallback callback, int limit) {
        // Captured before the request starts, so the duration logged in onLoaded includes the
        // whole wait for the group.
        long startTime = System.currentTimeMillis();
        loader.requestPopup(keyword, locale, new ProgressCallback() {
            @Override
            public void onLoaded(MultiRecommendGroup group) {
                // A null group is ignored: the cache and callback are not touched and nothing is
                // logged, so the callback hears neither onLoaded nor onFailed.
                if (group == null) {
                    return;
                }
                // The group is cached before the callback fires, so a callback that reads the
                // cache already finds it.
                service.putGroup(keyword, group);
                if (callback != null) {
                    callback.onLoaded(group);
                }
                long now = System.currentTimeMillis();
                EventLogger.EventParams ep = EventLogger.newParams();
                ep.put("duration", Long.toString(now - startTime));
                ep.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
                EventLogger.logEvent(AppContext.getInstance().getContext(), "sticker2_manager",
                        "request_multi_recommend_group", "item", ep);
            }

            @Override
            public void onProgress(long total_size, long received_size) {
                // Each progress report is logged twice, once through EventLogger and once through
                // AnalyticsReporter, with the same params.
                EventLogger.EventParams ep = EventLogger.newParams();
                ep.put("duration", Long.toString(total_size));
                ep.put("download_size", Long.toString(received_size));
                ep.put("gif_api_source", GifProvider.getInstance().getApiMode().name());

                EventLogger.logEvent(AppContext.getInstance().getContext(), "sticker2_manager",
                        "request_multi_recommend_download", "item", ep);
                AnalyticsReporter.getInstance().logEventWithFlags("request_multi_recommend_download", ep.build(), 2);
            }

            @Override
            public void onFailed() {
                // The keyword's cached group is removed before the optional callback is told of
                // the failure.
                service.removeGroup(keyword);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }, limit, "popup");
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a RecommendRequest; any other object throws ClassCastException, and a
        // null obj throws NullPointerException on field access.
        RecommendRequest req = (RecommendRequest) msg.obj;
        requestGroup(req.keyword, req.locale, req.loader, req.service, req.callback, req.limit);
    }
}
