package com.bralerix.inputmethod.keyboard.pop.flash.view;

/**
 * The flash-pop panel over the keyboard: the strip of stickers suggested for the typed word, which
 * opens into a GIF search. Popups are submitted to PopupManager by this class.
 */
public class ZalvaNorPanelView {
}
