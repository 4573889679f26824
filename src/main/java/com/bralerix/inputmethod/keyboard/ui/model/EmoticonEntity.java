package com.bralerix.inputmethod.keyboard.ui.model;

/**
 * The emoticons the server lists for one product.
 */
public class EmoticonEntity {
}
