package com.bralerix.model.app;

import java.util.List;

/**
 * The emoji packages the server lists.
 */
public class EmojiList {
    public List<Emoji> emojiList;
    /** The JSON the list was read from. */
    public String jsonSource;
}
