package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

import java.util.List;

/**
 * The stickers found for one word (tag).
 */
public class MultiRecommendGroup {
    public String tag;
    public List<MultiRecommendPopupSticker> popupList;
}
