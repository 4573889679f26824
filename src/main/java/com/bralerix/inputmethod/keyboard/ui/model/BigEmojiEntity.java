package com.bralerix.inputmethod.keyboard.ui.model;

import java.util.List;

/**
 * The server's answer for the BigEmoji suggestions of one emoji: the big emojis to show.
 */
public class BigEmojiEntity {

    /** One big emoji: a small preview and the full-size files sent when it is picked. */
    public static class BigEmojiData {
        public String big_emoji_id;
        public String big_emoji_unicode;
        public String big_emoji_preview;
        public String big_emoji_url_png;
        public String big_emoji_url_webp;
    }

    private List<BigEmojiData> data;

    public List<BigEmojiData> getData() {
        return data;
    }
}
