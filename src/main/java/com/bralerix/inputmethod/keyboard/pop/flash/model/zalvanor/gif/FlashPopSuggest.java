package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

/**
 * What the flash-pop panel opens with: the matched word, its suggested stickers, and the panel
 * mode ("lighting" or "lighting_suggest" open the GIF search at once; null shows the strip).
 */
public class FlashPopSuggest {
    public String keyWord;
    public MultiRecommendGroup multiGroup;
    public String flashPopupGifPanel;
    /** 0 for a strip shown while the word is still being typed (early pop), 1 after it. */
    public int showType = 1;
    /** Where the stickers came from, reported with sends; null reports "recommend". */
    public String multiGroupSource;
}
