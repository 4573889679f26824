/*
 * Holds one recommendation group per input text, and each group can be taken only once.
 */
package keyboard.extras;

import androidx.annotation.NonNull;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

import java.util.concurrent.ConcurrentHashMap;

public class MultiRecommendCache {

    // 多聚合缓存 <key, MultiRecommendGroup>;
    private ConcurrentHashMap<String, MultiRecommendGroup> groupCache = new ConcurrentHashMap<>();

    public MultiRecommendGroup takeGroup(@NonNull String inputText) {
        // Taking removes the entry, so a second call with the same text returns null.
        return removeGroup(inputText);
    }

    public MultiRecommendGroup removeGroup(String inputText) {
        return groupCache.remove(inputText);
    }

    public void putGroup(String inputText, MultiRecommendGroup group) {
        try {
            // ConcurrentHashMap rejects null keys and values with NullPointerException; that is
            // swallowed here, so such a put stores nothing.
            groupCache.put(inputText, group);
        } catch (Exception ignored) {
        }
    }
}
