package com.synovik.inputmethod;

/**
 * Style and theme ids, four in name order from 0x7f140546 to 0x7f140549.
 */
public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f140546;
    public static final int mbridge_reward_theme = 0x7f140547;
    public static final int mbridge_transparent_common_activity_style = 0x7f140548;
    public static final int mbridge_transparent_theme = 0x7f140549;

    private R$style() {
    }
}
