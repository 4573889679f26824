/*
 * Declares sticker and GIF configuration: GIF timeout and search words, typing delay,
 * per-application info, tags and a hidden-view callback.
 */
package ui;

import com.bralerix.model.app.ConfigSticker2;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StickerConfigSource {

    long getGifShowTimeout();

    List<String> getGifSearchWords();

    void onViewHidden();

    int getDelayWhenTyping();

    Map<String, ConfigSticker2.ApplicationInfo> getApplicationInfos();

    Set<String> getTags();
}
