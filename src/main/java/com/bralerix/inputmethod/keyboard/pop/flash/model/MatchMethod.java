package com.bralerix.inputmethod.keyboard.pop.flash.model;

/**
 * How the typed text is matched against the sticker tags: the last word only (NORMAL), the longest
 * tail of words (REVERSE_MAX), the whole text (ALL_MATCH) or the longest tail of at most four
 * words (FIRST_4_REVERSE_MAX).
 */
public enum MatchMethod {
    NORMAL, REVERSE_MAX, ALL_MATCH, FIRST_4_REVERSE_MAX
}
