package app.zalvanor.impl;

import java.util.ArrayList;

import java.util.List;

import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.bralerix.inputmethod.keyboard.pop.flash.model.MatchMethod;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

import java.util.Locale;
import java.util.Set;

import app.talriza.GifProvider;
import app.zalvanor.api.IFlashPopSuggestionProvider;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.MultiRecommendCache;
import recommend.MultiRecommendCallback;
import recommend2.RecommendHandler;
import ui.FlashMatchConfig;
import ui.StickerConfigSource;
import zalsalor.GifRequestSource;
import zalsalor.GiphyGifSource;
import zalsalor.KikaGifSource;
import zalsalor.TenorGifSource;

/**
 * Matches the typed text against the sticker tags of the config and fetches the stickers of a
 * matched tag on the request thread; groups fetched ahead are kept until taken.
 */
public class FlashPopSuggestionProvider implements IFlashPopSuggestionProvider {

    private static final int LIMIT = 20;

    private final StickerConfigSource config;
    private final FlashMatchConfig settings;
    private final MultiRecommendCache cache = new MultiRecommendCache();
    private RecommendHandler requestHandler;

    public FlashPopSuggestionProvider(StickerConfigSource config, FlashMatchConfig settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public void onTextChanged(String text) {
        String tag = matchTag(text);
        if (!TextUtils.isEmpty(tag)) {
            request(tag, null);
        }
    }

    @Override
    public List<String> getTags() {
        synchronized (config.getTags()) {
            return new ArrayList<>(config.getTags());
        }
    }

    @Override
    public String matchTag(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Set<String> tags = config.getTags();
        String trimmed = text.trim().toLowerCase(Locale.ROOT);
        MatchMethod method = settings.getMatchMethod();
        if (method == MatchMethod.ALL_MATCH) {
            return tags.contains(trimmed) ? trimmed : "";
        }
        String[] words = trimmed.split("\\s+");
        int most = method == MatchMethod.NORMAL ? 1
                : method == MatchMethod.FIRST_4_REVERSE_MAX ? 4 : words.length;
        for (int n = Math.min(most, words.length); n >= 1; n--) {
            String tail = TextUtils.join(" ", java.util.Arrays.copyOfRange(words, words.length - n, words.length));
            if (tags.contains(tail)) {
                return tail;
            }
        }
        return "";
    }

    @Override
    public void loadGroup(String tag, @Nullable MultiRecommendCallback callback) {
        MultiRecommendGroup group = cache.takeGroup(tag);
        if (group != null) {
            if (callback != null) {
                callback.onLoaded(group);
            }
            return;
        }
        request(tag, callback);
    }

    @Override
    public void onPopSent() {
        AnalyticsReporter.getInstance().logEvent("flash_pop_send", 2);
    }

    @Override
    public void onEarlyPopSent() {
        AnalyticsReporter.getInstance().logEvent("flash_pop_send_early", 2);
    }

    private synchronized void request(String tag, @Nullable MultiRecommendCallback callback) {
        if (requestHandler == null) {
            HandlerThread thread = new HandlerThread("flash-pop-request");
            thread.start();
            requestHandler = new RecommendHandler(thread.getLooper());
        }
        String locale = InputLocaleHolder.getInstance().getLocale().toString();
        requestHandler.obtainMessage(0, new RecommendHandler.RecommendRequest(tag, locale, source(), cache,
                callback, LIMIT)).sendToTarget();
    }

    /** The app's own source, or the GIF service the app is set to. */
    private static GifRequestSource source() {
        GifProvider.ApiMode mode = GifProvider.getInstance().getApiMode();
        if (mode == GifProvider.ApiMode.TENOR) {
            return new TenorGifSource();
        } else if (mode == GifProvider.ApiMode.GIPHY) {
            return new GiphyGifSource();
        }
        return new KikaGifSource();
    }
}
