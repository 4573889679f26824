package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;

/** One item of the sticker strip. */
public class FlashPopSearchResult {
    public final ResultType type;
    public final MultiRecommendPopupSticker sticker;

    public FlashPopSearchResult(ResultType type, MultiRecommendPopupSticker sticker) {
        this.type = type;
        this.sticker = sticker;
    }
}
