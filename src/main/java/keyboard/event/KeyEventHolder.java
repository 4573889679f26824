/*
 * Carries one keyboard or UI event as a kind plus an untyped payload; KeyInfo is a mutable record
 * of key press details, built through one of two constructors.
 */
package keyboard.event;

public class KeyEventHolder {
    /**
     * Untyped, so receivers must cast it to whatever the sender stored; it is null when the
     * one-argument constructor is used.
     */
    public Object payload;
    public EventType type;

    /**
     * Names the event kinds; nothing here ties a kind to a payload type, so that pairing lives
     * with senders and receivers.
     */
    public enum EventType {
        FUNCTION_ANIM_KAPPI,
        FUNCTION_ANIM_OPTION,
        FUNCTION_KAPPI_SHOW,
        FUNCTION_KAPPI_HIDE,
        FUNCTION_SWITCH_ENTRY,
        FUNCTION_HIDE_MORE_SUGGESTION,
        FUNCTION_SWITCH_STICKER,
        FUNCTION_CLEAN_NOTICE,
        FUNCTION_SWITCH_SEARCH,
        FUNCTION_CLOSE_SEARCH,
        FUNCTION_REQUEST_WORDVIEW_LAYOUT,
        KEYBOARD_REFRESH,
        KEYBOARD_RM_REPEAT_KEY,
        KEYBOARD_RM_LONG_PRESS,
        KEYBOARD_SHOW_MORE,
        KEYBOARD_SHOW_PANEL,
        KEYBOARD_HIDE_PANEL,
        KEYBOARD_MOVE_TASK,
        KEYBOARD_SWITCH_BG_NORMAL,
        KEYBOARD_SHOW_HIDE_SEARCH,
        KEYBOARD_CODE_PRESS,
        KEYBOARD_CODE_INPUT,
        KEYBOARD_CODE_RELEASE,
        KEYBOARD_CODE_TEXT,
        KEYBOARD_CODE_FEEDBACK,
        KEYBOARD_SWITCH_TO_SYMBOL,
        KEYBOARD_BACK_FROM_SYMBOL,
        KEYBOARD_WINDOW_SHOW,
        KEYBOARD_WINDOW_CLOTHES_SHOW,
        KEYBOARD_WINDOW_HIDE,
        KEYBOARD_INPUT_PRESS,
        KEYBOARD_EXIT_THEME_TRY,
        DICTIONARY_AVAILABLE,
        FUN_BOTTOM_CHECK_SELECT,
        FUN_BOTTOM_CHECK_RD,
        FUN_REFRESH_EMOJI_THEME_RECOMMEND,
        FUN_GIF_LOAD_UPDATE,
        FUN_EMOJI_VIEW_SHOW,
        FUN_THEME_GUIDE_SHOW,
        FUN_WORD_VIEW_SHOW,
        FUN_EMOJI_VIEW_HIDE,
        EXTRA_FB_POP_SHOW,
        FEATURE_WORLD_CUP_CHANGE,
        FUN_UNREAD_STICKERS_COUNT_UPDATE,
        FUNCTION_SET_TEXT_TO_MAGIC_TEXT_LIST_EDIT_TEXT,
        FUN_MENU_GAME_ENTRY_UPDATE,
        FUN_CHANGE_KEYBOARD_HEIGHT,
        FUN_TOP_SWITCH_STATE_UPDATE,
        SHOW_CIRCLE,
        KEYBOARD_ACTIVED,
        REFRESH_FONT,
        REFRESH_MENU,
        REFRESH_SOUND,
        CLIPBOARD_CLEAR,
        USER_LOGOUT,
        FLOATING_EMOJI_STATE_CHANGE,
        FLOATING_EMOJI_ACTION_UP,
        KILL_POPUP_ANIM,
        UPDATE_DOWNLOAD_RETDOT_VISIBILITY,
        LOGIN_GUIDE_FINISH,
        FUN_UPDATE_TOP_SWITCH_ICON,
        FUN_EMOJI_TOP_VIEW_SHOW,
        FETCH_BIG_EMOJI,
        CONNECTION_CHANGE,
        THEME_DOWNLOADED,
        BRITENIX_UNLOCKED,
        BRITENIX_RES_CHANGED,
        OWN_FONT_CHANGED,
        OWN_FONT_SWITCH_KEYBOARD_FONT_TAB,
        FUNCTION_ENTRY_BECOME_VISIBLE,
        DIY_FONT_SELECT_CHANGE,
        OTHER_FONT_CHANGED,
        STORY_BANNER_CLICK
    }

    /**
     * Fields not set by the chosen constructor keep Java defaults of 0, false or null.
     */
    public static class KeyInfo {
        public int action;
        public boolean fromTouch;
        public int keyCode;
        public boolean longPress;
        public int pointerCount;
        public boolean repeat;
        public String text;
        public int flags;

        /**
         * Touch or hardware key form: text stays null, pointerCount and flags stay 0, and
         * longPress and repeat stay false.
         */
        public KeyInfo(int keyCode, int action, boolean fromTouch) {
            this.keyCode = keyCode;
            this.action = action;
            this.fromTouch = fromTouch;
        }

        /**
         * Text-carrying form: action stays 0, and fromTouch and repeat stay false.
         */
        public KeyInfo(int keyCode, String text, int pointerCount, int flags, boolean longPress) {
            this.keyCode = keyCode;
            this.text = text;
            this.pointerCount = pointerCount;
            this.flags = flags;
            this.longPress = longPress;
        }
    }

    public KeyEventHolder(EventType eventType) {
        // Delegates with a null payload.
        this(eventType, (Object) null);
    }

    /**
     * Stores both as given; a null type is not rejected.
     */
    public KeyEventHolder(EventType eventType, Object payload) {
        this.type = eventType;
        this.payload = payload;
    }
}
