/*
 * Receives a loaded recommendation group, or a failure with no detail.
 */
package recommend;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

public interface MultiRecommendCallback {
    void onLoaded(MultiRecommendGroup msg);

    void onFailed();
}
