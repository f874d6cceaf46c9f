package com.vallelia.screen.record;

/**
 * Layout resource ids for setContentView and LayoutInflater.inflate. The views inside any of these
 * layouts are found through R$id values, which are shared across all layouts.
 */
public final class R$layout {
    /**
     * The private constructor keeps the class from being instantiated; the fields are static and
     * not final, so they can't be switch case labels.
     */
    private R$layout() {
    }

    public static int activity_course = 2131558430;
    public static int activity_edit_img = 2131558431;
    public static int activity_edit_video = 2131558432;
    public static int activity_edit_video_compress = 2131558433;
    public static int activity_edit_video_to_gif = 2131558434;
    /**
     * Values follow name order with gaps: activity_edit_video_to_gif is 2131558434 and
     * activity_file_operation is 2131558436. An id can't be computed from its neighbour.
     */
    public static int activity_file_operation = 2131558436;
    public static int activity_first_guide_layout = 2131558437;
    public static int activity_gallery = 2131558438;
    public static int activity_img_crop = 2131558440;
    public static int activity_img_select = 2131558441;
    public static int activity_main = 2131558443;
    public static int activity_preview = 2131558445;
    public static int activity_recovery = 2131558448;
    public static int activity_share = 2131558449;
    public static int activity_splash = 2131558450;
    public static int activity_video_play = 2131558453;
    public static int dialog_diversion_vip_layout = 2131558473;
    public static int dialog_edit_layout = 2131558474;
    public static int dialog_limit_layout = 2131558475;
    public static int dialog_msg_layout = 2131558476;
    public static int dialog_progress_layout = 2131558477;
    public static int dialog_recording_stop_layout = 2131558478;
    public static int dialog_select_layout = 2131558479;
    public static int edit_img_mosaic_item_layout = 2131558481;
    public static int edit_img_rotate_item_layout = 2131558482;
    public static int edit_img_tag_item_layout = 2131558483;
    public static int edit_video_bg_item_layout = 2131558484;
    public static int edit_video_bg_layout = 2131558485;
    public static int edit_video_canvas_layout = 2131558486;
    public static int edit_video_clip_layout = 2131558487;
    public static int edit_video_cut_layout = 2131558488;
    public static int edit_video_filter_item_layout = 2131558489;
    public static int edit_video_filter_layout = 2131558490;
    public static int edit_video_frame_layout = 2131558491;
    public static int edit_video_fun_layout = 2131558492;
    public static int edit_video_list_layout = 2131558493;
    public static int edit_video_rotate_layout = 2131558494;
    public static int edit_video_transition_layout = 2131558495;
    public static int edit_video_transition_or_frame_item_layout = 2131558496;
    public static int float_camera_layout = 2131558507;
    public static int float_countdown_layout = 2131558508;
    public static int float_default_close_layout = 2131558509;
    public static int float_msg_layout = 2131558510;
    public static int float_notification_layout = 2131558511;
    public static int float_paint_drawing_layout = 2131558512;
    public static int float_paint_fun_layout = 2131558513;
    public static int float_paint_layout = 2131558514;
    public static int float_paint_pen_adjust_layout = 2131558515;
    public static int float_storage_full_stop_layout = 2131558516;
    public static int fragment_edit_layout = 2131558517;
    public static int fragment_img_layout = 2131558518;
    public static int fragment_setting_layout = 2131558519;
    public static int fragment_video_layout = 2131558520;
    public static int notification_layout = 2131558588;
    public static int toast_layout = 2131558612;
    public static int video_play_control = 2131558623;
    public static int view_edit_video_list_item_add_layout = 2131558624;
    public static int view_edit_video_list_item_layout = 2131558625;
    public static int view_item_banner_layout = 2131558626;
    public static int view_item_gallery_img = 2131558627;
    public static int view_item_img_layout = 2131558628;
    public static int view_item_recovery_video_layout = 2131558629;
    public static int view_item_select_img_layout = 2131558630;
    public static int view_item_tt_layout = 2131558631;
    public static int view_item_video_layout = 2131558632;
}
