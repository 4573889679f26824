/*
 * Supplies sticker-popup settings to callers of StickerConfigSource: a tag set, a typing delay, a
 * GIF timeout, GIF search words and a per-package application table. The constructor creates the
 * remote source and runs loadConfig, which parses two remote-config JSON values synchronously and
 * then requests the tag file; onViewHidden repeats that whole sequence. The tag file arrives
 * asynchronously: parseConfig runs on an IO worker with the pair from the config source, reads
 * either a bundled asset or a downloaded file, and refills the shared tag set. The getters return
 * the live fields, so callers see later reloads.
 */
package app.popup;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.pop.flash.model.tagconfig.PopupTagsConfig;
import com.bralerix.model.app.ConfigSticker2;
import com.bralerix.request.RequestManager;

import config.ConfigManager;
import app.config2.ConfigProvider;
import app.config2.RemoteConfigSource;
import keyboard.extras.AnalyticsReporter;
import app.process.ErrorLogger;
import app.process.FileUtils;
import app.process.RemoteConfig;
import okhttp3.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.StickerConfigSource;

public class PopupConfigLoader implements StickerConfigSource {
    /**
     * Used only to open the bundled asset; the cache directory is taken from the application
     * context instead.
     */
    private Context context;
    private ConfigProvider configSource;
    private File cacheDir;
    /**
     * getGifShowTimeout reassigns this field on every call before returning it.
     */
    private long gifShowTimeout = 1000 * 5;
    /**
     * Replaced only by a positive delayWhenTyping from a parsed tag config.
     */
    private int delayWhenTyping = 20;
    private List<String> gifSearchWords;

    /**
     * Synchronized because the IO worker in parseConfig clears and refills it while callers of
     * getTags may read it. Every entry is a non-empty lowercased tag.
     */
    private Set<String> tags = Collections.synchronizedSet(new HashSet<String>());
    private Map<String, ConfigSticker2.ApplicationInfo> applicationInfos = new HashMap<>();
    /**
     * True while the tags come from the bundled asset, or while none have loaded yet.
     * requestOnlineConfig keeps submitting the download until an online load sets this to false.
     */
    private boolean useDefault = true;

    public PopupConfigLoader(Context context) {
        this.context = context;
        this.cacheDir = new File(AppContext.getInstance().getContext().getCacheDir(), "popup_tags");
        initSource();
        loadConfig();
    }

    private void loadConfig() {
        try {
            String tags = RemoteConfig.getInstance().getString("gif_search_recommend_words");
            // A failed or unparsable value is only printed, which leaves gifSearchWords at its
            // previous value (null before the first success).
            gifSearchWords = LoganSquare.parseList(tags, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String json = RemoteConfig.getInstance().getString("popup_support_applications");
            List<ConfigSticker2.ApplicationInfo> list = LoganSquare.parseList(json, ConfigSticker2
                    .ApplicationInfo.class);
            // The table is replaced only by a non-empty list, so an empty or broken value keeps
            // the last good entries. A later item with the same packageName overwrites an earlier
            // one.
            if (list != null && list.size() > 0) {
                applicationInfos.clear();
                for (int i = 0; i < list.size(); ++i) {
                    applicationInfos.put(list.get(i).packageName, list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestOnlineConfig();
    }

    private void requestOnlineConfig() {
        try {
            // Stops once online tags have loaded. With no tags yet, or with only the local
            // defaults, another request is submitted.
            if (tags.size() != 0 && !useDefault) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // configSource.getConfig() supplies the pair handed to parseConfig on an IO thread, so the
        // tags are not yet loaded when the constructor returns.
        WorkMan.getInstance().obtain(configSource.getConfig()).submit(WorkMode.IO(), this::parseConfig);
    }

    private void initSource() {
        configSource = new RemoteConfigSource();
    }

    private void parseConfig(final Pair<String, String> pair) {
        PopupTagsConfig result = null;
        InputStream inputStream = null;
        // The bundled asset is read only when the pair is unusable and no tags have loaded yet;
        // every other case takes the cached-or-downloaded file path.
        if ((pair == null || TextUtils.isEmpty(pair.first) || TextUtils.isEmpty(pair.second)) && (tags.size() == 0)) {
            try {
                inputStream = context.getAssets().open("tags_all_829");
                result = LoganSquare.parse(inputStream, PopupTagsConfig.class);
                useDefault = true;
                AnalyticsReporter.getInstance().logEvent("normal_tag_use_local", 2);
            }catch (Exception e){
                ErrorLogger.error("popup",e.getMessage());
            }finally {
                FileUtils.closeQuietly(inputStream);
            }
        }else{
            try {
                // The cache file is named by pair.first, and pair.second is the download source,
                // fetched only on a cache miss. Any failure is caught and leaves tags as they
                // were.
                File cached = new File(cacheDir, pair.first);
                if (!cached.exists()) {
                    RequestManager.getInstance().download(new Request.Builder().url(pair.second).build(), cached.getPath());
                }
                inputStream = new FileInputStream(cached);
                result = LoganSquare.parse(inputStream, PopupTagsConfig.class);
                useDefault = false;
                AnalyticsReporter.getInstance().logEvent("normal_tag_use_online", 2);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                FileUtils.closeQuietly(inputStream);
            }
        }
        // A null result, which any failure above produces, changes nothing.
        if (result != null) {
            if (result.tags != null) {
                // The set is cleared only when the new config carries a tag array, so a config
                // without tags keeps the old set.
                tags.clear();
                for (int i = 0; i < result.tags.length; ++i) {
                    if(!TextUtils.isEmpty(result.tags[i])) {
                        tags.add(result.tags[i].toLowerCase());
                    }
                }
                // Drops the array after copying, so the set alone holds the tags.
                result.tags = null;
            }

            // A zero or negative delay keeps the current value, which starts at 20.
            if (result.delayWhenTyping > 0) {
                delayWhenTyping = result.delayWhenTyping;
            }
        }
    }

    @Override
    public int getDelayWhenTyping() {
        return delayWhenTyping;
    }

    @Override
    public long getGifShowTimeout() {
        try {
            // Read from config on each call. A non-numeric value falls back to 5000: "abc" gives
            // 5000 and "8000" gives 8000.
            gifShowTimeout = Integer.parseInt(ConfigManager.getInstance().getString("gifShowTimeout", "5000"));
        } catch (Exception e) {
            gifShowTimeout = 5000;
        }
        return gifShowTimeout;
    }

    @Override
    public Set<String> getTags() {
        return tags;
    }

    @Override
    public List<String> getGifSearchWords() {
        return gifSearchWords;
    }

    @Override
    public Map<String, ConfigSticker2.ApplicationInfo> getApplicationInfos() {
        return applicationInfos;
    }

    @Override
    public void onViewHidden() {
        // Hiding the view re-reads the remote values and, if still needed, requests the tag file
        // again.
        loadConfig();
    }
}
