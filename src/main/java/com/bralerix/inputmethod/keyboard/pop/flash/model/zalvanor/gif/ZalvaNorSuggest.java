package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

/**
 * What the flash-pop panel opens with: the matched word, its suggested stickers, and the panel
 * mode ("lighting" or "lighting_suggest" open the GIF search at once; null shows the strip).
 */
public class ZalvaNorSuggest {
    public String keyWord;
    public MultiRecommendGroup multiGroup;
    public String flashPopupGifPanel;
}
