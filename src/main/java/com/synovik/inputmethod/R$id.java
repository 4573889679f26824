package com.synovik.inputmethod;

/**
 * Holds the integer ids of views and tags named with the mbridge prefix. Every field is a
 * compile-time constant, so Java copies the value into each class that reads it. If a value here
 * changes, those classes must be rebuilt or they keep the old number. The values must also match
 * the resource table packaged with the app. Otherwise lookups such as findViewById return null or
 * the wrong view.
 */
public final class R$id {
    /**
     * Ids run without gaps in the order the names sort by character code. They start at 0x7f0b059c
     * and add one per field up to 0x7f0b064c, giving 177 entries. Upper-case letters sort before
     * the underscore, which is why mbridgeAttached comes ahead of mbridge_animation_click_view.
     * All share the 0x7f0b upper half, which marks them as ids of this app's package. Only the low
     * 16 bits differ.
     */
    public static final int mbridgeAttached = 0x7f0b059c;
    public static final int mbridgeClicked = 0x7f0b059d;
    public static final int mbridgeDetached = 0x7f0b059e;
    public static final int mbridge_animation_click_view = 0x7f0b059f;
    public static final int mbridge_bottom_finger_bg = 0x7f0b05a0;
    public static final int mbridge_bottom_icon_iv = 0x7f0b05a1;
    public static final int mbridge_bottom_item_rl = 0x7f0b05a2;
    public static final int mbridge_bottom_iv = 0x7f0b05a3;
    public static final int mbridge_bottom_play_bg = 0x7f0b05a4;
    public static final int mbridge_bottom_ration = 0x7f0b05a5;
    public static final int mbridge_bottom_title_tv = 0x7f0b05a6;
    /**
     * This has the same name as R$layout.mbridge_bt_container but a different number: 0x7f0b05a7
     * here against 0x7f0e024d there. This constant names a view inside a layout, while the layout
     * constant names the file to inflate, so the two cannot be swapped.
     */
    public static final int mbridge_bt_container = 0x7f0b05a7;
    public static final int mbridge_bt_container_root = 0x7f0b05a8;
    public static final int mbridge_center_view = 0x7f0b05a9;
    public static final int mbridge_choice_frl = 0x7f0b05aa;
    public static final int mbridge_choice_one_countdown_tv = 0x7f0b05ab;
    public static final int mbridge_cta_layout = 0x7f0b05ac;
    public static final int mbridge_ec_layout_center = 0x7f0b05ad;
    public static final int mbridge_ec_layout_top = 0x7f0b05ae;
    public static final int mbridge_full_animation_content = 0x7f0b05af;
    public static final int mbridge_full_animation_player = 0x7f0b05b0;
    public static final int mbridge_full_iv_close = 0x7f0b05b1;
    public static final int mbridge_full_pb_loading = 0x7f0b05b2;
    public static final int mbridge_full_player_parent = 0x7f0b05b3;
    public static final int mbridge_full_rl_close = 0x7f0b05b4;
    public static final int mbridge_full_rl_playcontainer = 0x7f0b05b5;
    public static final int mbridge_full_tv_display_content = 0x7f0b05b6;
    public static final int mbridge_full_tv_display_description = 0x7f0b05b7;
    public static final int mbridge_full_tv_display_icon = 0x7f0b05b8;
    public static final int mbridge_full_tv_display_title = 0x7f0b05b9;
    public static final int mbridge_full_tv_feeds_star = 0x7f0b05ba;
    public static final int mbridge_full_tv_install = 0x7f0b05bb;
    public static final int mbridge_interstitial_iv_close = 0x7f0b05bc;
    public static final int mbridge_interstitial_pb = 0x7f0b05bd;
    public static final int mbridge_interstitial_wv = 0x7f0b05be;
    public static final int mbridge_iv_adbanner = 0x7f0b05bf;
    public static final int mbridge_iv_adbanner_bg = 0x7f0b05c0;
    public static final int mbridge_iv_appicon = 0x7f0b05c1;
    public static final int mbridge_iv_close = 0x7f0b05c2;
    public static final int mbridge_iv_flag = 0x7f0b05c3;
    public static final int mbridge_iv_icon = 0x7f0b05c4;
    public static final int mbridge_iv_iconbg = 0x7f0b05c5;
    public static final int mbridge_iv_link = 0x7f0b05c6;
    public static final int mbridge_iv_logo = 0x7f0b05c7;
    public static final int mbridge_iv_pause = 0x7f0b05c8;
    public static final int mbridge_iv_play = 0x7f0b05c9;
    public static final int mbridge_iv_playend_pic = 0x7f0b05ca;
    public static final int mbridge_iv_sound = 0x7f0b05cb;
    public static final int mbridge_iv_sound_animation = 0x7f0b05cc;
    public static final int mbridge_iv_vastclose = 0x7f0b05cd;
    public static final int mbridge_iv_vastok = 0x7f0b05ce;
    public static final int mbridge_layout_bottomLayout = 0x7f0b05cf;
    public static final int mbridge_ll_loading = 0x7f0b05d0;
    public static final int mbridge_ll_playerview_container = 0x7f0b05d1;
    public static final int mbridge_lv_desc_tv = 0x7f0b05d2;
    public static final int mbridge_lv_icon_iv = 0x7f0b05d3;
    public static final int mbridge_lv_item_rl = 0x7f0b05d4;
    public static final int mbridge_lv_iv = 0x7f0b05d5;
    public static final int mbridge_lv_iv_bg = 0x7f0b05d6;
    public static final int mbridge_lv_iv_burl = 0x7f0b05d7;
    public static final int mbridge_lv_iv_cover = 0x7f0b05d8;
    public static final int mbridge_lv_sv_starlevel = 0x7f0b05d9;
    public static final int mbridge_lv_title_tv = 0x7f0b05da;
    public static final int mbridge_lv_tv_install = 0x7f0b05db;
    public static final int mbridge_more_offer_ll_item = 0x7f0b05dc;
    public static final int mbridge_moreoffer_hls = 0x7f0b05dd;
    public static final int mbridge_my_big_img = 0x7f0b05de;
    public static final int mbridge_native_ec_controller = 0x7f0b05df;
    public static final int mbridge_native_ec_layer_layout = 0x7f0b05e0;
    public static final int mbridge_native_ec_layout = 0x7f0b05e1;
    public static final int mbridge_native_endcard_feed_btn = 0x7f0b05e2;
    public static final int mbridge_native_order_camp_controller = 0x7f0b05e3;
    public static final int mbridge_native_order_camp_feed_btn = 0x7f0b05e4;
    public static final int mbridge_native_pb = 0x7f0b05e5;
    public static final int mbridge_native_rl_root = 0x7f0b05e6;
    public static final int mbridge_nativex_webview_layout = 0x7f0b05e7;
    public static final int mbridge_nativex_webview_layout_webview = 0x7f0b05e8;
    public static final int mbridge_order_view_h_lv = 0x7f0b05e9;
    public static final int mbridge_order_view_iv_close = 0x7f0b05ea;
    public static final int mbridge_order_view_lv = 0x7f0b05eb;
    public static final int mbridge_order_viewed_tv = 0x7f0b05ec;
    public static final int mbridge_playercommon_ll_loading = 0x7f0b05ed;
    public static final int mbridge_playercommon_ll_sur_container = 0x7f0b05ee;
    public static final int mbridge_playercommon_rl_root = 0x7f0b05ef;
    /**
     * A shorter name sorts before any longer name it prefixes. So mbridge_progress,
     * mbridge_progressBar and mbridge_progressBar1 take 0x7f0b05f0, 0x7f0b05f1 and 0x7f0b05f2.
     */
    public static final int mbridge_progress = 0x7f0b05f0;
    public static final int mbridge_progressBar = 0x7f0b05f1;
    public static final int mbridge_progressBar1 = 0x7f0b05f2;
    public static final int mbridge_reward_bottom_widget = 0x7f0b05f3;
    public static final int mbridge_reward_choice_one_like_iv = 0x7f0b05f4;
    public static final int mbridge_reward_click_tv = 0x7f0b05f5;
    public static final int mbridge_reward_cta_layout = 0x7f0b05f6;
    public static final int mbridge_reward_desc_tv = 0x7f0b05f7;
    public static final int mbridge_reward_end_card_item_iv = 0x7f0b05f8;
    public static final int mbridge_reward_end_card_item_title_tv = 0x7f0b05f9;
    public static final int mbridge_reward_end_card_like_tv = 0x7f0b05fa;
    public static final int mbridge_reward_end_card_more_offer_rl = 0x7f0b05fb;
    public static final int mbridge_reward_end_card_offer_title_rl = 0x7f0b05fc;
    public static final int mbridge_reward_icon_riv = 0x7f0b05fd;
    public static final int mbridge_reward_logo_iv = 0x7f0b05fe;
    public static final int mbridge_reward_popview = 0x7f0b05ff;
    /**
     * Going from 0x05ff to 0x0600 is an ordinary carry in the entry index; nothing special happens
     * at this boundary.
     */
    public static final int mbridge_reward_root_container = 0x7f0b0600;
    public static final int mbridge_reward_segment_progressbar = 0x7f0b0601;
    public static final int mbridge_reward_stars_mllv = 0x7f0b0602;
    public static final int mbridge_reward_title_tv = 0x7f0b0603;
    public static final int mbridge_rl_content = 0x7f0b0604;
    public static final int mbridge_rl_mediaview_root = 0x7f0b0605;
    public static final int mbridge_rl_playing_close = 0x7f0b0606;
    public static final int mbridge_sound_switch = 0x7f0b0607;
    public static final int mbridge_splash_feedback = 0x7f0b0608;
    public static final int mbridge_splash_iv_foregroundimage = 0x7f0b0609;
    public static final int mbridge_splash_iv_icon = 0x7f0b060a;
    public static final int mbridge_splash_iv_image = 0x7f0b060b;
    public static final int mbridge_splash_iv_image_bg = 0x7f0b060c;
    public static final int mbridge_splash_iv_link = 0x7f0b060d;
    public static final int mbridge_splash_landscape_foreground = 0x7f0b060e;
    public static final int mbridge_splash_layout_appinfo = 0x7f0b060f;
    public static final int mbridge_splash_layout_foreground = 0x7f0b0610;
    public static final int mbridge_splash_topcontroller = 0x7f0b0611;
    public static final int mbridge_splash_tv_adcircle = 0x7f0b0612;
    public static final int mbridge_splash_tv_adrect = 0x7f0b0613;
    public static final int mbridge_splash_tv_appinfo = 0x7f0b0614;
    public static final int mbridge_splash_tv_click = 0x7f0b0615;
    public static final int mbridge_splash_tv_permission = 0x7f0b0616;
    public static final int mbridge_splash_tv_privacy = 0x7f0b0617;
    public static final int mbridge_splash_tv_skip = 0x7f0b0618;
    public static final int mbridge_splash_tv_title = 0x7f0b0619;
    public static final int mbridge_sv_starlevel = 0x7f0b061a;
    public static final int mbridge_tag_icon = 0x7f0b061b;
    public static final int mbridge_tag_title = 0x7f0b061c;
    public static final int mbridge_temp_container = 0x7f0b061d;
    /**
     * mbridge_textView sorts ahead of mbridge_text_layout because 'V' comes before '_' in
     * character order.
     */
    public static final int mbridge_textView = 0x7f0b061e;
    public static final int mbridge_text_layout = 0x7f0b061f;
    public static final int mbridge_textureview = 0x7f0b0620;
    public static final int mbridge_title_layout = 0x7f0b0621;
    public static final int mbridge_top_control = 0x7f0b0622;
    public static final int mbridge_top_finger_bg = 0x7f0b0623;
    public static final int mbridge_top_icon_iv = 0x7f0b0624;
    public static final int mbridge_top_item_rl = 0x7f0b0625;
    public static final int mbridge_top_iv = 0x7f0b0626;
    public static final int mbridge_top_play_bg = 0x7f0b0627;
    public static final int mbridge_top_ration = 0x7f0b0628;
    public static final int mbridge_top_title_tv = 0x7f0b0629;
    public static final int mbridge_tv_appdesc = 0x7f0b062a;
    public static final int mbridge_tv_apptitle = 0x7f0b062b;
    public static final int mbridge_tv_count = 0x7f0b062c;
    public static final int mbridge_tv_cta = 0x7f0b062d;
    public static final int mbridge_tv_desc = 0x7f0b062e;
    public static final int mbridge_tv_install = 0x7f0b062f;
    public static final int mbridge_tv_number = 0x7f0b0630;
    public static final int mbridge_tv_number_layout = 0x7f0b0631;
    public static final int mbridge_tv_reward_status = 0x7f0b0632;
    public static final int mbridge_tv_title = 0x7f0b0633;
    public static final int mbridge_tv_vasttag = 0x7f0b0634;
    public static final int mbridge_tv_vasttitle = 0x7f0b0635;
    public static final int mbridge_vec_btn = 0x7f0b0636;
    public static final int mbridge_vec_iv_close = 0x7f0b0637;
    public static final int mbridge_vec_iv_icon = 0x7f0b0638;
    public static final int mbridge_vec_tv_desc = 0x7f0b0639;
    public static final int mbridge_vec_tv_title = 0x7f0b063a;
    public static final int mbridge_vfpv = 0x7f0b063b;
    public static final int mbridge_vfpv_fl = 0x7f0b063c;
    public static final int mbridge_video_common_alertview_cancel_button = 0x7f0b063d;
    public static final int mbridge_video_common_alertview_confirm_button = 0x7f0b063e;
    public static final int mbridge_video_common_alertview_contentview = 0x7f0b063f;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f0b0640;
    public static final int mbridge_video_common_alertview_private_action_button = 0x7f0b0641;
    public static final int mbridge_video_common_alertview_titleview = 0x7f0b0642;
    public static final int mbridge_video_progress_bar = 0x7f0b0643;
    public static final int mbridge_video_templete_container = 0x7f0b0644;
    public static final int mbridge_video_templete_progressbar = 0x7f0b0645;
    public static final int mbridge_video_templete_videoview = 0x7f0b0646;
    public static final int mbridge_video_templete_webview_parent = 0x7f0b0647;
    public static final int mbridge_videoview_bg = 0x7f0b0648;
    public static final int mbridge_view_cover = 0x7f0b0649;
    public static final int mbridge_viewgroup_ctaroot = 0x7f0b064a;
    public static final int mbridge_windwv_close = 0x7f0b064b;
    /**
     * This is the highest id in the class: 0x7f0b059c plus 176.
     */
    public static final int mbridge_windwv_content_rl = 0x7f0b064c;

    /**
     * The constructor is private and empty so the class cannot be instantiated; it only serves as
     * a namespace for the constants.
     */
    private R$id() {
    }
}
