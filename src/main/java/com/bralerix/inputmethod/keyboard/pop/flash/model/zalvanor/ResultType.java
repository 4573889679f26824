package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor;

/** The kinds of items in the flash-pop lists: a sticker, a search word, a word placeholder, the settings entry. */
public enum ResultType {
    Sticker, Tip, TipNull, TipSetting
}
