package app.zalvanor.api;

import java.util.List;

import androidx.annotation.Nullable;

import recommend.MultiRecommendCallback;

/**
 * Finds the sticker tag in the typed text and fetches the stickers suggested for a tag.
 */
public interface IFlashPopSuggestionProvider {

    /** The words that have suggestions (the GIF tab lists them as its tags). */
    List<String> getTags();

    /** Told of each non-empty text typed; may fetch ahead for a tag it finds. */
    void onTextChanged(String text);

    /** The tag the text ends with by the configured match method, or "" when none. */
    String matchTag(String text);

    /** The stickers of a tag: at once when fetched ahead, else after a request. */
    void loadGroup(String tag, @Nullable MultiRecommendCallback callback);

    /** A sticker of a strip shown after the word was typed was sent. */
    void onPopSent();

    /** A sticker of a strip shown while the word was typed was sent. */
    void onEarlyPopSent();
}
