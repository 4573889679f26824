package com.bralerix.inputmethod.keyboard.ui.model;

/**
 * One entry of the toolbar over the keys: what it opens, which side of the strip it sits on,
 * whether it shows a red dot and the theme image that draws its icon (null: the default icon).
 */
public class EntryModel {

    public enum EntryType {
        ENTRY_MENU, ENTRY_EMOJI, ENTRY_THEME, ENTRY_LAYOUT, ENTRY_SEARCH, ENTRY_STICKER,
        ENTRY_CLIPBOARD, ENTRY_HIDE, ENTRY_FLASH_POP, ENTRY_COOL_FONT, ENTRY_OWN_FONT, ENTRY_VOICE, ENTRY_AD
    }

    public enum EntryPos {
        POS_LEFT, POS_RIGHT
    }

    private final EntryType type;
    private final EntryPos pos;
    private final boolean redDot;
    private final String themeImageName;

    public EntryModel(EntryType type, EntryPos pos, boolean redDot, String themeImageName) {
        this.type = type;
        this.pos = pos;
        this.redDot = redDot;
        this.themeImageName = themeImageName;
    }

    public EntryType getType() {
        return type;
    }

    public EntryPos entryPos() {
        return pos;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public String getThemeImageName() {
        return themeImageName;
    }
}
