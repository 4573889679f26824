package com.bralerix.inputmethod.keyboard.ui.model;

/**
 * The server's answer for the CalveLio suggestions of one emoji.
 */
public class CalveLioEntity {
}
