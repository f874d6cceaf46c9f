package com.vallelia.screen.record;

/**
 * Drawable resource ids for setImageResource, setBackgroundResource and similar calls. The values
 * rise in the alphabetical order of the names, with gaps. A neighbour's id therefore can't be
 * found by adding one: ic_inverted_10dp is 2131231036 but ic_left_and_right_24dp is 2131231038.
 */
public final class R$drawable {
    /**
     * The private constructor keeps the class from being instantiated; the fields are static and
     * not final.
     */
    private R$drawable() {
    }

    public static int black_round_bg = 2131230845;
    public static int black_round_transparent_bg = 2131230846;
    public static int float_pen_size_seekbar_progress = 2131230952;
    public static int gray_round_bg = 2131230956;
    public static int gray_round_bg_two = 2131230957;
    public static int ic_back_24dp = 2131230978;
    public static int ic_camera_14dp = 2131230985;
    public static int ic_close_grey_24dp = 2131230988;
    public static int ic_close_white_24dp = 2131230989;
    public static int ic_cut_white_24dp = 2131230990;
    public static int ic_delete_white_24dp = 2131230991;
    public static int ic_edit_add_video_24dp = 2131230992;
    public static int ic_edit_bg_32dp = 2131230993;
    public static int ic_edit_bg_add = 2131230994;
    public static int ic_edit_bg_live = 2131230995;
    public static int ic_edit_bg_no = 2131230996;
    public static int ic_edit_canvas_32dp = 2131230997;
    public static int ic_edit_compress_40dp = 2131230998;
    public static int ic_edit_cut_32dp = 2131230999;
    public static int ic_edit_filter_32dp = 2131231000;
    public static int ic_edit_frame_32dp = 2131231001;
    public static int ic_edit_gif_40dp = 2131231002;
    public static int ic_edit_img_40dp = 2131231003;
    public static int ic_edit_inverted_32dp = 2131231004;
    public static int ic_edit_mosaic_32dp = 2131231005;
    public static int ic_edit_pause_24dp = 2131231006;
    public static int ic_edit_play_24dp = 2131231007;
    public static int ic_edit_revoke_24dp = 2131231008;
    public static int ic_edit_rotate_32dp = 2131231009;
    public static int ic_edit_tag_32dp = 2131231010;
    public static int ic_edit_tailor_32dp = 2131231011;
    public static int ic_edit_video_40dp = 2131231012;
    public static int ic_edit_white_24dp = 2131231013;
    public static int ic_float_camera_adjust = 2131231014;
    public static int ic_float_camera_flip_28dp = 2131231015;
    public static int ic_float_pen_52dp = 2131231016;
    public static int ic_float_pen_fun_arrow_24dp = 2131231017;
    public static int ic_float_pen_fun_circular_24dp = 2131231018;
    public static int ic_float_pen_fun_pen_24dp = 2131231019;
    public static int ic_float_pen_fun_pen_white_24dp = 2131231020;
    public static int ic_float_pen_fun_rectangle_24dp = 2131231021;
    public static int ic_float_pen_fun_setting_24dp = 2131231022;
    public static int ic_float_pen_fun_undo_24dp = 2131231023;
    public static int ic_float_pen_size_seekbar_thumb = 2131231024;
    /**
     * The record button images are separate ids for each state. Showing another state means
     * setting a different one of these ids; it never modifies a shared resource.
     */
    public static int ic_float_record_bg_52dp = 2131231025;
    public static int ic_float_record_button_52dp = 2131231026;
    public static int ic_float_record_button_home_52dp = 2131231027;
    public static int ic_float_record_button_pause_52dp = 2131231028;
    public static int ic_float_record_button_resume_52dp = 2131231029;
    public static int ic_float_record_button_start_52dp = 2131231030;
    public static int ic_float_record_button_stop_52dp = 2131231031;
    public static int ic_float_screenshots_button_52dp = 2131231032;
    public static int ic_float_setting_button_52dp = 2131231033;
    public static int ic_forward_24dp = 2131231034;
    public static int ic_gif_24dp = 2131231035;
    public static int ic_inverted_10dp = 2131231036;
    public static int ic_left_and_right_24dp = 2131231038;
    public static int ic_main_start = 2131231042;
    public static int ic_main_stop = 2131231043;
    public static int ic_media_thumb_24dp = 2131231044;
    public static int ic_mosaic_one_24dp = 2131231045;
    public static int ic_mosaic_two_24dp = 2131231046;
    public static int ic_no_select_filter = 2131231051;
    public static int ic_ok_white_24dp = 2131231052;
    public static int ic_recovery_24dp = 2131231053;
    public static int ic_round_cancel_24dp = 2131231054;
    public static int ic_round_close_white_24dp = 2131231055;
    public static int ic_round_close_yellow_24dp = 2131231056;
    public static int ic_select_bg = 2131231058;
    public static int ic_select_bg_land = 2131231059;
    public static int ic_select_item_mask = 2131231060;
    public static int ic_setting_agreement_24dp = 2131231061;
    public static int ic_setting_countdown_24dp = 2131231062;
    public static int ic_setting_feedback_24dp = 2131231063;
    public static int ic_setting_framerate_24dp = 2131231064;
    public static int ic_setting_hide_window_24dp = 2131231065;
    public static int ic_setting_orientation_24dp = 2131231066;
    public static int ic_setting_preview_24dp = 2131231067;
    public static int ic_setting_privacy_policy_24dp = 2131231068;
    public static int ic_setting_resolution_24dp = 2131231069;
    public static int ic_setting_sound_24dp = 2131231070;
    public static int ic_setting_version_24dp = 2131231071;
    public static int ic_shake_stop_24dp = 2131231072;
    public static int ic_share_white_24dp = 2131231073;
    public static int ic_storage_24dp = 2131231074;
    public static int ic_subsection_24dp = 2131231075;
    public static int ic_tab_cut_24dp = 2131231076;
    public static int ic_tab_edit_24dp = 2131231077;
    public static int ic_tab_settings_24dp = 2131231078;
    public static int ic_tab_video_24dp = 2131231079;
    /**
     * The aspect ratio lives only in the name; ic_tailor_16_9 is 2131231080, not anything built
     * from 16 and 9. Code that needs the ratio must carry it separately from this id.
     */
    public static int ic_tailor_16_9 = 2131231080;
    public static int ic_tailor_3_4 = 2131231081;
    public static int ic_tailor_4_3 = 2131231082;
    public static int ic_tailor_9_16 = 2131231083;
    public static int ic_tailor_current = 2131231084;
    public static int ic_tailor_free = 2131231085;
    public static int ic_tailor_square = 2131231086;
    public static int ic_top_and_bottom_24dp = 2131231087;
    public static int ic_transition_delete_24dp = 2131231088;
    public static int ic_transition_existence = 2131231089;
    public static int ic_turn_lift_24dp = 2131231090;
    public static int ic_turn_right_24dp = 2131231091;
    public static int ic_video_item_cut_24dp = 2131231092;
    public static int ic_video_item_delete_24dp = 2131231093;
    public static int ic_video_item_rename_24dp = 2131231094;
    public static int ic_video_item_share_24dp = 2131231095;
    public static int orange_button_selector = 2131231175;
    public static int picture_icon_placeholder = 2131231183;
    public static int picture_image_placeholder = 2131231184;
    public static int red_button_selector = 2131231195;
    public static int red_round_bg = 2131231196;
    public static int red_square_bg = 2131231197;
    public static int red_two_round_bg = 2131231198;
    public static int toaststyle = 2131231210;
    public static int white_radius_bg = 2131231411;
    public static int white_square_red_edge_bg = 2131231412;
    public static int yellow_button_selector = 2131231414;
}
