/*
 * Maps small integer codes to keyboard icon drawable resource ids through a fixed array indexed by
 * code.
 */
package app.theme2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class DrawableLookup {
    /**
     * Index 0 holds -1 rather than a resource id, so icon codes start at 1. The table has 25
     * entries, indices 0 to 24, and some drawables appear twice, such as the locked shift icon at
     * 11 and 23.
     */
    private static final int[] drawableIds = {
            -1,
            R.drawable.sym_keyboard_shift_purple,
            R.drawable.sym_keyboard_delete_gorgeous,
            R.drawable.sym_keyboard_settings_gorgeous_dark,
            R.drawable.sym_keyboard_space_holo_dark,
            R.drawable.sym_keyboard_return_gorgeous,
            R.drawable.sym_keyboard_search_gorgeous_dark,
            R.drawable.sym_keyboard_tab_holo_dark,
            R.drawable.sym_keyboard_mic_holo_dark,
            R.drawable.sym_keyboard_label_mic_holo_dark,
            R.drawable.sym_keyboard_space,//space
            R.drawable.sym_keyboard_shift_locked_purple,
            R.drawable.sym_keyboard_voice_off_holo_dark,
            R.drawable.sym_keyboard_feedback_tab,
            R.drawable.sym_keyboard_language_switch_gorgeous,
            R.drawable.sym_keyboard_zwnj_holo_dark,
            R.drawable.sym_keyboard_zwj_holo_dark,
            R.drawable.sym_keyboard_smiley_gorgeous,
            R.drawable.ic_selector_top,
            R.drawable.ic_selector_down,
            R.drawable.ic_selector_left,
            R.drawable.ic_selector_right,
            R.drawable.ic_keyboard_mic,
            R.drawable.sym_keyboard_shift_locked_purple,
            R.drawable.ic_number_grid,
    };

    public static int getDrawableId(int code) {
        // There is no bounds check, so a code below 0 or above 24 throws
        // ArrayIndexOutOfBoundsException, and code 0 yields -1.
        return drawableIds[code];
    }

}
