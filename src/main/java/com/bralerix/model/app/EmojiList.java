package com.bralerix.model.app;

/**
 * The emoji packages the server lists.
 */
public class EmojiList {
}
