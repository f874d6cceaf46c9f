package com.vallelia.screen.record;

/**
 * View ids, compared with findViewById results and View.getId. The fields are not final, so click
 * and checked-change handlers must compare with if/else rather than switch case labels.
 */
public final class R$id {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$id() {
    }

    /**
     * Each value is unique within this class. The same id can still be declared in several
     * layouts, and findViewById returns the first match within the hierarchy it searches.
     */
    public static int about_login_layout = 2131361807;
    public static int about_no_vip_img = 2131361808;
    public static int action_base = 2131361855;
    public static int action_base_img = 2131361856;
    public static int action_ground_glass = 2131361860;
    public static int action_ground_glass_img = 2131361861;
    public static int adtext = 2131361872;
    public static int agreement = 2131361873;
    public static int apply_bg_all = 2131361885;
    public static int apply_filter_all = 2131361886;
    public static int apply_frame_all = 2131361887;
    public static int apply_transition_all = 2131361888;
    public static int bg_img = 2131361904;
    public static int bg_layout = 2131361905;
    public static int bg_live_img = 2131361906;
    public static int bg_recyclerView = 2131361907;
    public static int bg_select_img = 2131361908;
    public static int cameraIcon = 2131361923;
    public static int cameraText = 2131361924;
    public static int canvas16Img = 2131361931;
    public static int canvas9Img = 2131361932;
    public static int canvasCurrentImg = 2131361933;
    public static int canvasSquareImg = 2131361934;
    public static int cg_colors = 2131361942;
    public static int channel_name = 2131361946;
    public static int circle = 2131361950;
    public static int compressBitSeekBar = 2131361960;
    public static int constraintLayout = 2131361964;
    public static int container = 2131361965;
    /**
     * Names sort as text here, so count_time_ten (2131361977) comes before count_time_three
     * (2131361978). Comparing these ids says nothing about which countdown is longer.
     */
    public static int count_time_five = 2131361974;
    public static int count_time_no = 2131361975;
    public static int count_time_radio_group = 2131361976;
    public static int count_time_ten = 2131361977;
    public static int count_time_three = 2131361978;
    public static int course = 2131361980;
    public static int course_appbar = 2131361981;
    public static int course_text = 2131361982;
    public static int course_toolbar = 2131361983;
    public static int course_video_img = 2131361984;
    public static int course_video_layout = 2131361985;
    public static int cropView = 2131361987;
    public static int crop_img_appbar = 2131361988;
    public static int crop_img_toolbar = 2131361989;
    public static int crop_ok = 2131361990;
    public static int cutFreeImg = 2131361997;
    public static int cutRatio16Img = 2131361998;
    public static int cutRatio3Img = 2131361999;
    public static int cutRatio4Img = 2131362000;
    public static int cutRatio9Img = 2131362001;
    public static int cutSquareImg = 2131362002;
    public static int cut_layout = 2131362003;
    public static int cut_text = 2131362004;
    public static int deleteImg = 2131362012;
    public static int deleteText = 2131362013;
    public static int delete_text_img = 2131362014;
    public static int dialog_edit = 2131362026;
    public static int dialog_edit_no = 2131362027;
    public static int dialog_edit_ok = 2131362028;
    public static int dialog_message = 2131362029;
    public static int dialog_no = 2131362030;
    public static int dialog_ok = 2131362031;
    public static int dialog_select_cancel = 2131362032;
    public static int dialog_select_title = 2131362033;
    public static int dialog_title = 2131362034;
    public static int diversion = 2131362042;
    public static int editCompressPlay = 2131362066;
    public static int editGifPlay = 2131362067;
    public static int editImg = 2131362068;
    public static int editPlay = 2131362069;
    public static int editVideoBgLayout = 2131362070;
    public static int editVideoCanvasLayout = 2131362071;
    public static int editVideoClipLayout = 2131362072;
    public static int editVideoCutLayout = 2131362073;
    public static int editVideoFilterBodyLayout = 2131362074;
    public static int editVideoFilterLayout = 2131362075;
    public static int editVideoFrameLayout = 2131362076;
    public static int editVideoListLayout = 2131362077;
    public static int editVideoRotateLayout = 2131362078;
    public static int editVideoTransitionLayout = 2131362079;
    public static int edit_bottom_layout = 2131362080;
    public static int edit_compress = 2131362081;
    public static int edit_compress_bottom_layout = 2131362082;
    public static int edit_frame_view = 2131362083;
    public static int edit_fun_layout = 2131362084;
    public static int edit_gif = 2131362085;
    public static int edit_gif_bottom_layout = 2131362086;
    public static int edit_gif_frame_view = 2131362087;
    public static int edit_gif_ran_seek_bar = 2131362088;
    /**
     * The three GL video view ids are distinct: 2131362089, 2131362090 and 2131362091. A view
     * found with one is never the view declared under another.
     */
    public static int edit_gl_compress_videoView = 2131362089;
    public static int edit_gl_gif_videoView = 2131362090;
    public static int edit_gl_videoView = 2131362091;
    public static int edit_img = 2131362092;
    public static int edit_img_appbar = 2131362093;
    public static int edit_img_toolbar = 2131362094;
    public static int edit_list_video_item_img = 2131362095;
    public static int edit_list_video_item_select_img = 2131362096;
    public static int edit_nav_view = 2131362097;
    public static int edit_progress_layout = 2131362098;
    public static int edit_save = 2131362100;
    public static int edit_tt_item = 2131362102;
    public static int edit_tt_item_banner = 2131362103;
    public static int edit_tt_item_card = 2131362104;
    public static int edit_tt_item_father = 2131362105;
    public static int edit_video = 2131362106;
    public static int edit_video_back = 2131362107;
    public static int edit_video_bg_include = 2131362108;
    public static int edit_video_bg_text = 2131362109;
    public static int edit_video_bottom = 2131362110;
    public static int edit_video_cancel = 2131362111;
    public static int edit_video_canvas_include = 2131362112;
    public static int edit_video_canvas_text = 2131362113;
    public static int edit_video_clip_include = 2131362114;
    public static int edit_video_compress_back = 2131362115;
    public static int edit_video_compress_save = 2131362116;
    public static int edit_video_compress_top = 2131362117;
    public static int edit_video_cut_include = 2131362118;
    public static int edit_video_cut_text = 2131362119;
    public static int edit_video_cut_view = 2131362120;
    public static int edit_video_filter_include = 2131362121;
    public static int edit_video_filter_text = 2131362122;
    public static int edit_video_frame_include = 2131362123;
    public static int edit_video_frame_text = 2131362124;
    public static int edit_video_fun_include = 2131362125;
    public static int edit_video_gif_back = 2131362126;
    public static int edit_video_gif_save = 2131362127;
    public static int edit_video_gif_top = 2131362128;
    public static int edit_video_inverted_text = 2131362129;
    public static int edit_video_list_add_img = 2131362130;
    public static int edit_video_list_include = 2131362131;
    public static int edit_video_list_item = 2131362132;
    public static int edit_video_list_item_body = 2131362133;
    public static int edit_video_list_item_delete = 2131362134;
    public static int edit_video_list_item_transition = 2131362135;
    public static int edit_video_ok = 2131362136;
    public static int edit_video_rotate_include = 2131362137;
    public static int edit_video_rotate_text = 2131362138;
    public static int edit_video_save = 2131362139;
    public static int edit_video_select_bg_img = 2131362140;
    public static int edit_video_select_img = 2131362141;
    public static int edit_video_tailor_text = 2131362142;
    public static int edit_video_top = 2131362143;
    public static int edit_video_transition_include = 2131362144;
    public static int empty_text = 2131362147;
    public static int feedback = 2131362208;
    public static int filter_img = 2131362216;
    public static int filter_layout = 2131362217;
    public static int filter_select_img = 2131362218;
    public static int filter_text = 2131362219;
    public static int find_video_img = 2131362220;
    public static int find_video_layout = 2131362221;
    public static int first_guide_img = 2131362222;
    public static int fit_image = 2131362229;
    public static int float_camera_close = 2131362234;
    public static int float_camera_enlarge = 2131362235;
    public static int float_camera_flip = 2131362236;
    public static int float_getper_img = 2131362237;
    public static int float_msg_text = 2131362238;
    public static int float_paint_img = 2131362239;
    /**
     * These are radio button ids; the frame rate appears only in the name. fps_20 is 2131362242,
     * not 20, so the chosen rate must be mapped from the id explicitly.
     */
    public static int fps_20 = 2131362242;
    public static int fps_25 = 2131362243;
    public static int fps_30 = 2131362244;
    public static int fps_40 = 2131362245;
    public static int fps_50 = 2131362246;
    public static int fps_60 = 2131362247;
    public static int frameLayout2 = 2131362249;
    public static int frame_recyclerView = 2131362250;
    public static int framerate_radio_group = 2131362251;
    public static int free = 2131362252;
    public static int gallery_appbar = 2131362255;
    public static int gallery_delete = 2131362256;
    public static int gallery_edit = 2131362257;
    public static int gallery_item_img = 2131362258;
    public static int gallery_share = 2131362259;
    public static int gallery_title = 2131362260;
    public static int gallery_toolbar = 2131362261;
    public static int gallery_viewPager = 2131362262;
    public static int gif_cut_text = 2131362265;
    public static int hide_window_img = 2131362278;
    public static int hide_window_layout = 2131362279;
    public static int icp = 2131362302;
    /**
     * imageCropView (2131362308) and cropView (2131361987) are separate ids; a lookup with one
     * never finds the view declared under the other.
     */
    public static int imageCropView = 2131362308;
    public static int imageView6 = 2131362312;
    public static int image_recyclerView = 2131362313;
    public static int image_refreshLayout = 2131362314;
    public static int img_pre_layout = 2131362317;
    public static int img_pre_open = 2131362318;
    public static int install_img = 2131362324;
    public static int install_layout = 2131362325;
    public static int itemImageView = 2131362332;
    public static int item_img = 2131362333;
    public static int item_img_type = 2131362334;
    public static int item_layout = 2131362335;
    public static int iv_delete = 2131362340;
    public static int l1 = 2131362345;
    public static int leftDurationText = 2131362350;
    public static int left_and_right_img = 2131362352;
    public static int left_right_img = 2131362353;
    public static int left_right_layout = 2131362354;
    public static int linearLayout2 = 2131362360;
    public static int lock_task_img = 2131362365;
    public static int lock_task_layout = 2131362366;
    public static int main_appbar = 2131362369;
    public static int main_bottom_layout = 2131362370;
    public static int main_bottom_size_layout = 2131362371;
    public static int main_file_size_text = 2131362372;
    public static int main_float_camera = 2131362373;
    public static int main_float_paint = 2131362374;
    public static int main_record_img = 2131362375;
    public static int main_record_layout = 2131362376;
    public static int main_record_time = 2131362377;
    public static int message = 2131362405;
    public static int mosaicListView = 2131362415;
    public static int mosaicView = 2131362416;
    public static int mosaic_revoke = 2131362417;
    public static int msg = 2131362419;
    public static int msgText = 2131362420;
    public static int navigation_cut = 2131362456;
    public static int navigation_mosaic = 2131362458;
    public static int navigation_rotate = 2131362459;
    public static int navigation_tag = 2131362460;
    public static int no_img_layout = 2131362470;
    public static int no_see_ad = 2131362472;
    public static int no_video_layout = 2131362473;
    public static int not_show = 2131362478;
    /**
     * The notification_* fields are view ids only. They are not notification ids for
     * NotificationManager.notify.
     */
    public static int notification_home = 2131362480;
    public static int notification_name_text = 2131362483;
    public static int notification_pause = 2131362484;
    public static int notification_resume = 2131362485;
    public static int notification_screenshots = 2131362486;
    public static int notification_start = 2131362487;
    public static int notification_start_text = 2131362488;
    public static int notification_stop = 2131362489;
    public static int ok = 2131362491;
    public static int open_window_img = 2131362497;
    public static int open_window_layout = 2131362498;
    public static int orientation_auto = 2131362499;
    public static int orientation_horizontal = 2131362500;
    public static int orientation_radio_group = 2131362501;
    public static int orientation_vertical = 2131362502;
    public static int oval = 2131362507;
    public static int paintFunLayout = 2131362512;
    public static int paintIcon = 2131362513;
    public static int paintListView = 2131362514;
    public static int paintPenOptLayout = 2131362515;
    public static int paintText = 2131362516;
    public static int paintView = 2131362517;
    public static int paint_adjust_ok = 2131362518;
    public static int paint_adjust_seekBar = 2131362519;
    public static int paint_cg_colors = 2131362520;
    public static int paint_fun_arrow = 2131362521;
    public static int paint_fun_circular = 2131362522;
    public static int paint_fun_close = 2131362523;
    public static int paint_fun_color = 2131362524;
    public static int paint_fun_pen = 2131362525;
    public static int paint_fun_rectangle = 2131362526;
    public static int paint_fun_revoke = 2131362527;
    public static int paint_revoke_img = 2131362528;
    public static int path_layout = 2131362537;
    public static int play_videoView = 2131362545;
    public static int pre_body = 2131362552;
    public static int preview_close = 2131362554;
    public static int preview_del_img = 2131362555;
    public static int preview_edit_img = 2131362556;
    public static int preview_img = 2131362557;
    public static int preview_layout = 2131362558;
    public static int preview_play_img = 2131362559;
    public static int preview_share_img = 2131362560;
    public static int privacy_policy = 2131362566;
    public static int progressBar = 2131362569;
    public static int progressHorizontalBar = 2131362570;
    public static int progress_cancel = 2131362572;
    /**
     * The rad_* fields are view ids, not colors; rad_red is 2131362585. The color each one selects
     * has to come from a separate mapping.
     */
    public static int rad_black = 2131362581;
    public static int rad_blue = 2131362582;
    public static int rad_green = 2131362583;
    public static int rad_orange = 2131362584;
    public static int rad_red = 2131362585;
    public static int rad_white = 2131362586;
    public static int rad_yellow = 2131362587;
    public static int ran_seek_bar = 2131362589;
    /**
     * The ratio appears only in the name. ratio_16_9 is 2131362591 and ratio_2_3 is 2131362592, so
     * neither value encodes its ratio.
     */
    public static int ratio_16_9 = 2131362591;
    public static int ratio_2_3 = 2131362592;
    public static int ratio_3_2 = 2131362593;
    public static int ratio_3_4 = 2131362594;
    public static int ratio_4_3 = 2131362595;
    public static int ratio_9_16 = 2131362596;
    public static int recording_hide_switch = 2131362597;
    public static int recording_hide_window = 2131362598;
    public static int recording_preview = 2131362599;
    public static int recording_preview_switch = 2131362600;
    public static int recording_shake_stop = 2131362601;
    public static int recording_shake_stop_switch = 2131362602;
    public static int recording_subsection = 2131362603;
    public static int recoveryText = 2131362604;
    public static int recovery_clear = 2131362605;
    public static int recovery_layout = 2131362606;
    public static int recovery_no_video_layout = 2131362607;
    public static int recovery_title = 2131362608;
    public static int recovery_toolbar = 2131362609;
    public static int recovery_video_preview_layout = 2131362610;
    public static int recovery_video_recyclerView = 2131362611;
    public static int rect = 2131362612;
    public static int relativeLayout = 2131362614;
    public static int rename_img = 2131362615;
    /**
     * Names sort as text, so resolution_1080 (2131362617) precedes resolution_480 (2131362618).
     * Height order can't be read from the values.
     */
    public static int resolution_1080 = 2131362617;
    public static int resolution_480 = 2131362618;
    public static int resolution_540 = 2131362619;
    public static int resolution_720 = 2131362620;
    public static int resolution_radio_group = 2131362621;
    public static int rightDurationText = 2131362624;
    public static int rlContent = 2131362628;
    public static int rotateListView = 2131362631;
    public static int see_ad = 2131362669;
    public static int select_img_appbar = 2131362671;
    public static int select_img_gif = 2131362672;
    public static int select_img_title = 2131362673;
    public static int select_img_toolbar = 2131362674;
    public static int select_item_img = 2131362675;
    public static int select_num = 2131362676;
    public static int select_ok = 2131362677;
    public static int select_recyclerView = 2131362678;
    public static int select_video_time = 2131362679;
    public static int setting_desc = 2131362685;
    public static int setting_framerate_text = 2131362686;
    public static int setting_icon = 2131362687;
    public static int setting_name = 2131362688;
    public static int setting_notification_layout = 2131362689;
    public static int setting_notification_open = 2131362690;
    public static int setting_orientation_text = 2131362691;
    public static int setting_resolution_text = 2131362692;
    public static int setting_version = 2131362693;
    public static int shareBtn = 2131362694;
    public static int shareImg = 2131362695;
    public static int share_appbar = 2131362696;
    public static int share_name = 2131362697;
    public static int share_preview_img = 2131362698;
    public static int share_preview_play_img = 2131362699;
    public static int share_preview_play_layout = 2131362700;
    public static int share_rename_img = 2131362701;
    public static int share_size = 2131362702;
    public static int share_success = 2131362703;
    public static int share_toolbar = 2131362704;
    public static int share_tt_body = 2131362705;
    public static int show_always = 2131362712;
    public static int show_on_touch = 2131362713;
    /**
     * These are three separate radio ids. No numeric relation between them reflects the sound mode
     * each one stands for.
     */
    public static int sound_internal_radio = 2131362724;
    public static int sound_mic_radio = 2131362725;
    public static int sound_no_radio = 2131362726;
    public static int sound_radio_group = 2131362727;
    public static int sound_recording = 2131362728;
    public static int sound_recording_text = 2131362729;
    public static int sound_subsection_text = 2131362730;
    public static int square = 2131362742;
    public static int subscribe_management = 2131362766;
    /**
     * Subtracting ids gives no count: subsection_two minus subsection_one is 2131362775 -
     * 2131362770 = 5. Each option must be mapped by its own field.
     */
    public static int subsection_five = 2131362767;
    public static int subsection_four = 2131362768;
    public static int subsection_no = 2131362769;
    public static int subsection_one = 2131362770;
    public static int subsection_seven = 2131362771;
    public static int subsection_six = 2131362772;
    public static int subsection_text = 2131362773;
    public static int subsection_three = 2131362774;
    public static int subsection_two = 2131362775;
    public static int surface = 2131362777;
    public static int t1 = 2131362780;
    public static int tabs = 2131362782;
    public static int textView = 2131362803;
    public static int textView2 = 2131362804;
    public static int textView3 = 2131362805;
    public static int title = 2131362821;
    public static int top_and_bottom_img = 2131362830;
    public static int top_bottom_img = 2131362831;
    public static int top_bottom_layout = 2131362832;
    public static int transition_recyclerView = 2131362839;
    public static int tt_item = 2131362864;
    public static int tt_item_text = 2131362865;
    /**
     * turn_left_img (2131362874) and turn_lift_img (2131362876) are distinct ids. A view declared
     * with one is not found by the other.
     */
    public static int turn_left_img = 2131362874;
    public static int turn_left_layout = 2131362875;
    public static int turn_lift_img = 2131362876;
    public static int turn_right_img = 2131362877;
    public static int turn_right_layout = 2131362878;
    public static int tv_number_anim = 2131362888;
    public static int vagueSeekBar = 2131362909;
    public static int version_layout = 2131362910;
    public static int videoCompressSeekBar = 2131362913;
    public static int videoCompressSeekBarEndTime = 2131362914;
    public static int videoCompressSeekBarStartTime = 2131362915;
    public static int videoGifSeekBar = 2131362916;
    public static int videoGifSeekBarEndTime = 2131362917;
    public static int videoGifSeekBarStartTime = 2131362918;
    public static int videoResolutionSeekBar = 2131362919;
    public static int videoSeekBar = 2131362920;
    public static int videoSeekBarEndTime = 2131362921;
    public static int videoSeekBarStartTime = 2131362922;
    public static int video_count_time = 2131362923;
    public static int video_count_time_text = 2131362924;
    public static int video_framerate = 2131362926;
    public static int video_name = 2131362927;
    public static int video_orientation = 2131362928;
    public static int video_play_back = 2131362929;
    public static int video_pre_layout = 2131362930;
    public static int video_pre_open = 2131362931;
    public static int video_preview_img = 2131362932;
    public static int video_preview_layout = 2131362933;
    public static int video_recyclerView = 2131362934;
    public static int video_refreshLayout = 2131362935;
    public static int video_resolution = 2131362936;
    public static int video_size = 2131362937;
    public static int video_subsection_group = 2131362938;
    public static int video_time = 2131362939;
    public static int viewFinder = 2131362940;
    public static int view_list_recyclerView = 2131362941;
    public static int view_pager = 2131362943;
}
