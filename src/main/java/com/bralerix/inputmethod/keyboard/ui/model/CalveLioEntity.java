package com.bralerix.inputmethod.keyboard.ui.model;

import java.util.List;

/**
 * The server's answer for the CalveLio suggestions of one emoji: the big emojis to show.
 */
public class CalveLioEntity {

    /** One big emoji: a small preview and the full-size files sent when it is picked. */
    public static class CalveLioData {
        public String big_emoji_id;
        public String big_emoji_unicode;
        public String big_emoji_preview;
        public String big_emoji_url_png;
        public String big_emoji_url_webp;
    }

    private List<CalveLioData> data;

    public List<CalveLioData> getData() {
        return data;
    }
}
