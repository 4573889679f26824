package com.synovik.inputmethod;

/**
 * Layout ids, each passed to inflation calls or setContentView. Like the constants in R$id, these
 * are copied into every class that reads them. The 40 values run without gaps from 0x7f0e024d to
 * 0x7f0e0274 in name order. They share the 0x7f0e upper half, which keeps them apart from the view
 * ids in R$id.
 */
public final class R$layout {
    public static final int mbridge_bt_container = 0x7f0e024d;
    public static final int mbridge_cm_alertview = 0x7f0e024e;
    public static final int mbridge_cm_feedback_notice_layout = 0x7f0e024f;
    public static final int mbridge_cm_feedbackview = 0x7f0e0250;
    public static final int mbridge_cm_loading_layout = 0x7f0e0251;
    public static final int mbridge_interstitial_activity = 0x7f0e0252;
    public static final int mbridge_more_offer_activity = 0x7f0e0253;
    public static final int mbridge_nativex_fullbasescreen = 0x7f0e0254;
    public static final int mbridge_nativex_fullscreen_top = 0x7f0e0255;
    public static final int mbridge_nativex_mbmediaview = 0x7f0e0256;
    public static final int mbridge_nativex_playerview = 0x7f0e0257;
    public static final int mbridge_order_layout_item = 0x7f0e0258;
    public static final int mbridge_order_layout_list_landscape = 0x7f0e0259;
    public static final int mbridge_order_layout_list_portrait = 0x7f0e025a;
    public static final int mbridge_playercommon_player_view = 0x7f0e025b;
    public static final int mbridge_reward_activity_video_templete = 0x7f0e025c;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0e025d;
    public static final int mbridge_reward_clickable_cta = 0x7f0e025e;
    public static final int mbridge_reward_end_card_layout_landscape = 0x7f0e025f;
    public static final int mbridge_reward_end_card_layout_portrait = 0x7f0e0260;
    public static final int mbridge_reward_end_card_more_offer_item = 0x7f0e0261;
    public static final int mbridge_reward_endcard_h5 = 0x7f0e0262;
    public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0e0263;
    public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0e0264;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0e0265;
    public static final int mbridge_reward_endcard_native_land = 0x7f0e0266;
    public static final int mbridge_reward_endcard_vast = 0x7f0e0267;
    public static final int mbridge_reward_layer_floor = 0x7f0e0268;
    /**
     * The numeric suffixes are part of the resource names and must be written exactly.
     * mbridge_reward_layer_floor and each suffixed variant are separate layouts with their own
     * ids.
     */
    public static final int mbridge_reward_layer_floor_302 = 0x7f0e0269;
    public static final int mbridge_reward_layer_floor_802 = 0x7f0e026a;
    public static final int mbridge_reward_layer_floor_904 = 0x7f0e026b;
    public static final int mbridge_reward_layer_floor_bottom = 0x7f0e026c;
    public static final int mbridge_reward_more_offer_view = 0x7f0e026d;
    public static final int mbridge_reward_videoend_cover = 0x7f0e026e;
    public static final int mbridge_reward_videoview_item = 0x7f0e026f;
    public static final int mbridge_reward_view_tag_item = 0x7f0e0270;
    public static final int mbridge_same_choice_one_layout_landscape = 0x7f0e0271;
    public static final int mbridge_same_choice_one_layout_portrait = 0x7f0e0272;
    public static final int mbridge_splash_landscape = 0x7f0e0273;
    public static final int mbridge_splash_portrait = 0x7f0e0274;

    private R$layout() {
    }
}
