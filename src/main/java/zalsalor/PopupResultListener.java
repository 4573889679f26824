/*
 * Receives either a non-empty list of parsed stickers with the tag they were requested under, or a
 * bare failure notice.
 */
package zalsalor;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.util.List;

public interface PopupResultListener {
    void onSuccess(List<MultiRecommendPopupSticker> recommendPopupList, String cacheTag);
    void onFailed();
}
