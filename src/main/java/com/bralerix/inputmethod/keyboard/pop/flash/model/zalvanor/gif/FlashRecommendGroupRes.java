package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.util.Collections;
import java.util.List;

/** The stickers suggested for a word, with the panel mode they came with. */
public class FlashRecommendGroupRes {
    private List<MultiRecommendPopupSticker> popups = Collections.emptyList();
    private String gifPanel;

    public void setPopups(List<MultiRecommendPopupSticker> popups) {
        this.popups = popups;
    }

    public List<MultiRecommendPopupSticker> getPopups() {
        return popups;
    }

    public void setGifPanel(String gifPanel) {
        this.gifPanel = gifPanel;
    }

    public int getPopResCount() {
        return popups.size();
    }

    /** "lighting" or "lighting_suggest" when the GIF search opens at once; else null. */
    public String showGifSearchDirectly() {
        return gifPanel;
    }
}
