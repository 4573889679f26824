package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

/**
 * One GIF text style.
 */
public class KikaTif {
}
