package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

/**
 * One GIF sticker suggested for a typed word: its id at the source, the word (tag) it was found
 * for, its URL and size, and the source (a GifProvider.ApiMode name).
 */
public class MultiRecommendPopupSticker {
    private final String resId;
    /** Search results are tagged again with the word searched, which send reports carry. */
    public String tag;
    public final String gifUrl;
    public final int width;
    public final int height;
    private final String sourceText;

    public MultiRecommendPopupSticker(String resId, String tag, String gifUrl, int width, int height, String sourceText) {
        this.resId = resId;
        this.tag = tag;
        this.gifUrl = gifUrl;
        this.width = width;
        this.height = height;
        this.sourceText = sourceText;
    }

    public String getTag() {
        return tag;
    }

    public String getResId() {
        return resId;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSourceText() {
        return sourceText;
    }
}
