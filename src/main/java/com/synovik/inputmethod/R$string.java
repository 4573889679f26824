package com.synovik.inputmethod;

/**
 * These are string resource ids, not the text itself; the text comes from Resources.getString or
 * Context.getString for the current locale. The 25 values run from 0x7f1302e1 to 0x7f1302f9 in
 * name order and are copied into readers like the other constants here.
 */
public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 0x7f1302e1;
    public static final int mbridge_cm_feedback_dialog_close_close = 0x7f1302e2;
    public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f1302e3;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 0x7f1302e4;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 0x7f1302e5;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 0x7f1302e6;
    public static final int mbridge_cm_feedback_dialog_content_other = 0x7f1302e7;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 0x7f1302e8;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 0x7f1302e9;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 0x7f1302ea;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 0x7f1302eb;
    public static final int mbridge_cm_feedback_dialog_title = 0x7f1302ec;
    public static final int mbridge_reward_appdesc = 0x7f1302ed;
    public static final int mbridge_reward_apptitle = 0x7f1302ee;
    public static final int mbridge_reward_clickable_cta_btntext = 0x7f1302ef;
    public static final int mbridge_reward_endcard_ad = 0x7f1302f0;
    public static final int mbridge_reward_endcard_vast_notice = 0x7f1302f1;
    public static final int mbridge_reward_heat_count_unit = 0x7f1302f2;
    public static final int mbridge_reward_install = 0x7f1302f3;
    public static final int mbridge_reward_video_view_reward_time_complete = 0x7f1302f4;
    public static final int mbridge_reward_video_view_reward_time_left = 0x7f1302f5;
    public static final int mbridge_reward_viewed_text_str = 0x7f1302f6;
    public static final int mbridge_splash_count_time_can_skip = 0x7f1302f7;
    public static final int mbridge_splash_count_time_can_skip_not = 0x7f1302f8;
    /**
     * This name differs from the two entries above only by its suffix; each is a separate string
     * with its own id.
     */
    public static final int mbridge_splash_count_time_can_skip_s = 0x7f1302f9;

    private R$string() {
    }
}
