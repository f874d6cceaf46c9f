package com.vallelia.screen.record;

/** Resource ids of this package, one nested class per resource type; values are pinned in res/values/public.xml. */
public final class R {
    private R() {
    }

    /**
     * Resource ids of custom view attributes. R.styleable repeats these exact values inside its
     * arrays, so CropView[0] equals background_color, 2130968661, and the two files must change
     * together.
     */
    public static final class attr {
        /**
         * The private constructor keeps the class from being instantiated; it holds only static
         * fields.
         */
        private attr() {
        }

        /**
         * Every field here is static but not final, so none is a compile-time constant and none can
         * serve as a switch case label.
         */
        public static int background_color = 2130968661;
        public static int closeShapeType = 2130968811;
        public static int crop_enabled = 2130968931;
        public static int crop_mode = 2130968932;
        public static int frame_color = 2130969106;
        public static int frame_stroke_weight = 2130969107;
        public static int guide_color = 2130969119;
        public static int guide_show_mode = 2130969120;
        public static int guide_stroke_weight = 2130969121;
        public static int handle_color = 2130969125;
        public static int handle_show_mode = 2130969126;
        public static int handle_size = 2130969127;
        public static int handle_width = 2130969128;
        public static int image_color = 2130969170;
        public static int image_stroke_color = 2130969172;
        public static int img = 2130969173;
        public static int inRangeColor = 2130969175;
        public static int initial_frame_scale = 2130969184;
        public static int min_frame_size = 2130969396;
        public static int normalColor = 2130969460;
        public static int overlay_color = 2130969474;
        public static int touch_padding = 2130969833;
        public static int zoomSize = 2130969895;
    }

    /**
     * Each field is a color resource id, not an ARGB value. Resolve it through Resources or
     * ContextCompat.getColor before handing it to a Paint or setTextColor; otherwise the id number
     * itself is drawn as the color.
     */
    public static final class color {
        /**
         * The private constructor keeps the class from being instantiated; it holds only static
         * fields.
         */
        private color() {
        }

        public static int background_progress_color = 2131099681;
        public static int black = 2131099682;
        public static int btn_bg = 2131099689;
        public static int colorAccent = 2131099698;
        public static int colorPrimary = 2131099699;
        public static int colorPrimaryDark = 2131099700;
        public static int colorTransparentBlack = 2131099701;
        public static int color_red_two = 2131099702;
        public static int gray_color = 2131099760;
        public static int gray_color_two = 2131099761;
        public static int image_color_black = 2131099785;
        public static int image_color_blue = 2131099786;
        public static int image_color_cyan = 2131099787;
        public static int image_color_red = 2131099788;
        public static int image_color_white = 2131099789;
        public static int image_color_yellow = 2131099790;
        public static int line_color = 2131099791;
        public static int main_ic_tab_color = 2131100204;
        public static int navigation_select = 2131100416;
        public static int navigation_select_color_normal = 2131100417;
        public static int navigation_select_color_pressed = 2131100418;
        public static int orange = 2131100422;
        public static int pink = 2131100423;
        public static int shadow_color = 2131100438;
        public static int text_color = 2131100445;
        public static int text_color_gray = 2131100446;
        public static int title_text_color = 2131100447;
        public static int violet = 2131100528;
        public static int white = 2131100529;
        public static int yellow = 2131100530;
    }

    /**
     * Dimension resource ids. Convert them with getDimension or getDimensionPixelSize for the current
     * density; the id is never a pixel count.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int dialog_btn_text_size = 2131165326;
        public static int edit_video_img_height_width = 2131165329;
        public static int edit_video_list_img_height = 2131165330;
        public static int edit_video_list_img_width = 2131165331;
        public static int frames_video_height = 2131165370;
        /**
         * This field has the same name as R.attr.image_color but is a different id: 2131165413 here
         * against 2130969170 there.
         */
        public static int image_color = 2131165413;
        public static int image_color_margin = 2131165414;
        public static int select_radio_button_margintop = 2131166028;
        public static int setting_divider_margintop = 2131166029;
        public static int setting_layout_marginStart = 2131166030;
        public static int setting_padding = 2131166031;
    }

    /**
     * Drawable resource ids for setImageResource, setBackgroundResource and similar calls. The values
     * rise in the alphabetical order of the names, with gaps. A neighbour's id therefore can't be
     * found by adding one: ic_inverted_10dp is 2131231036 but ic_left_and_right_24dp is 2131231038.
     */
    public static final class drawable {
        /**
         * The private constructor keeps the class from being instantiated; the fields are static and
         * not final.
         */
        private drawable() {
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

    /**
     * View ids, compared with findViewById results and View.getId. The fields are not final, so click
     * and checked-change handlers must compare with if/else rather than switch case labels.
     */
    public static final class id {
        /**
         * The private constructor keeps the class from being instantiated.
         */
        private id() {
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

    /**
     * Layout resource ids for setContentView and LayoutInflater.inflate. The views inside any of these
     * layouts are found through R.id values, which are shared across all layouts.
     */
    public static final class layout {
        /**
         * The private constructor keeps the class from being instantiated; the fields are static and
         * not final, so they can't be switch case labels.
         */
        private layout() {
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

    /**
     * Menu resource ids; edit_nav_menu is the only one.
     */
    public static final class menu {
        private menu() {
        }

        public static int edit_nav_menu = 2131689472;
    }

    /**
     * Mipmap resource ids, loaded like drawables through getDrawable or setImageResource.
     */
    public static final class mipmap {
        private mipmap() {
        }

        /**
         * Names sort as text, so background_picture_10 (2131755009) sits between _1 (2131755008) and
         * _2 (2131755010). A picture number can't be turned into an id by arithmetic.
         */
        public static int background_picture_1 = 2131755008;
        public static int background_picture_10 = 2131755009;
        public static int background_picture_2 = 2131755010;
        public static int background_picture_3 = 2131755011;
        public static int background_picture_4 = 2131755012;
        public static int background_picture_5 = 2131755013;
        public static int background_picture_6 = 2131755014;
        public static int background_picture_7 = 2131755015;
        public static int background_picture_8 = 2131755016;
        public static int background_picture_9 = 2131755017;
        /**
         * Each border number from 1 to 20 has three ids, one each for 16x9, 1x1 and 9x16, and code
         * choosing by canvas shape must pick the matching one. Text sorting puts border10_16x9
         * (2131755018) before border1_16x9 (2131755048), so the mapping must be an explicit table.
         */
        public static int border10_16x9 = 2131755018;
        public static int border10_1x1 = 2131755019;
        public static int border10_9x16 = 2131755020;
        public static int border11_16x9 = 2131755021;
        public static int border11_1x1 = 2131755022;
        public static int border11_9x16 = 2131755023;
        public static int border12_16x9 = 2131755024;
        public static int border12_1x1 = 2131755025;
        public static int border12_9x16 = 2131755026;
        public static int border13_16x9 = 2131755027;
        public static int border13_1x1 = 2131755028;
        public static int border13_9x16 = 2131755029;
        public static int border14_16x9 = 2131755030;
        public static int border14_1x1 = 2131755031;
        public static int border14_9x16 = 2131755032;
        public static int border15_16x9 = 2131755033;
        public static int border15_1x1 = 2131755034;
        public static int border15_9x16 = 2131755035;
        public static int border16_16x9 = 2131755036;
        public static int border16_1x1 = 2131755037;
        public static int border16_9x16 = 2131755038;
        public static int border17_16x9 = 2131755039;
        public static int border17_1x1 = 2131755040;
        public static int border17_9x16 = 2131755041;
        public static int border18_16x9 = 2131755042;
        public static int border18_1x1 = 2131755043;
        public static int border18_9x16 = 2131755044;
        public static int border19_16x9 = 2131755045;
        public static int border19_1x1 = 2131755046;
        public static int border19_9x16 = 2131755047;
        public static int border1_16x9 = 2131755048;
        public static int border1_1x1 = 2131755049;
        public static int border1_9x16 = 2131755050;
        public static int border20_16x9 = 2131755051;
        public static int border20_1x1 = 2131755052;
        public static int border20_9x16 = 2131755053;
        public static int border2_16x9 = 2131755054;
        public static int border2_1x1 = 2131755055;
        public static int border2_9x16 = 2131755056;
        public static int border3_16x9 = 2131755057;
        public static int border3_1x1 = 2131755058;
        public static int border3_9x16 = 2131755059;
        public static int border4_16x9 = 2131755060;
        public static int border4_1x1 = 2131755061;
        public static int border4_9x16 = 2131755062;
        public static int border5_16x9 = 2131755063;
        public static int border5_1x1 = 2131755064;
        public static int border5_9x16 = 2131755065;
        public static int border6_16x9 = 2131755066;
        public static int border6_1x1 = 2131755067;
        public static int border6_9x16 = 2131755068;
        public static int border7_16x9 = 2131755069;
        public static int border7_1x1 = 2131755070;
        public static int border7_9x16 = 2131755071;
        public static int border8_16x9 = 2131755072;
        public static int border8_1x1 = 2131755073;
        public static int border8_9x16 = 2131755074;
        public static int border9_16x9 = 2131755075;
        public static int border9_1x1 = 2131755076;
        public static int border9_9x16 = 2131755077;
        public static int course_find_video_bg = 2131755078;
        public static int course_hide_window_bg = 2131755079;
        public static int course_install_bg = 2131755080;
        public static int course_lock_task_bg = 2131755081;
        public static int course_open_window_bg = 2131755082;
        public static int course_stop_video_bg = 2131755083;
        public static int crop_lift_bottom = 2131755084;
        public static int crop_lift_top = 2131755085;
        public static int crop_right_bottom = 2131755086;
        public static int crop_right_top = 2131755087;
        public static int dialog_diversion_bg = 2131755088;
        public static int diversion_novip_bg = 2131755089;
        public static int diversion_vip_bg = 2131755090;
        public static int diversion_vip_unpaid_bg = 2131755091;
        public static int edit_adv_banner = 2131755092;
        /**
         * The filter_* images pair with the R.string edit_video_filter_* labels by name only;
         * filter_air is 2131755093 while edit_video_filter_air is 2131951846. The pairing has to be
         * kept by hand.
         */
        public static int filter_air = 2131755093;
        public static int filter_antique = 2131755094;
        public static int filter_calm = 2131755095;
        public static int filter_cool = 2131755096;
        public static int filter_crayon = 2131755097;
        public static int filter_emotion = 2131755098;
        public static int filter_evergreen = 2131755099;
        public static int filter_fairy = 2131755100;
        public static int filter_fragrant = 2131755101;
        public static int filter_ideal = 2131755102;
        public static int filter_inkwell = 2131755103;
        public static int filter_latte = 2131755104;
        public static int filter_nostalgia = 2131755105;
        public static int filter_photograph = 2131755106;
        public static int filter_pixar = 2131755107;
        public static int filter_records = 2131755108;
        public static int filter_romance = 2131755109;
        public static int filter_sakura = 2131755110;
        public static int filter_sketch = 2131755111;
        public static int filter_sunny = 2131755112;
        public static int filter_sunraise = 2131755113;
        public static int filter_sunset = 2131755114;
        public static int filter_sweets = 2131755115;
        public static int filter_tender = 2131755116;
        public static int filter_vibrant = 2131755117;
        public static int filter_warm = 2131755118;
        public static int filter_whitening = 2131755119;
        public static int ic_launcher = 2131755120;
        public static int ic_no_video = 2131755121;
        public static int ic_trash_action = 2131755122;
        public static int ic_trash_fixed = 2131755123;
        public static int main_guide_one = 2131755126;
        public static int main_guide_three = 2131755127;
        public static int main_guide_two = 2131755128;
        public static int recording_stop = 2131755129;
        public static int transition_bounce = 2131755130;
        /**
         * Names such as transition_butterlfy_wave and transition_gltchmemories are the actual resource
         * names, and references must spell them exactly.
         */
        public static int transition_butterlfy_wave = 2131755131;
        public static int transition_circleopen = 2131755132;
        public static int transition_colorphase = 2131755133;
        public static int transition_colour_distance = 2131755134;
        public static int transition_cross_warp = 2131755135;
        public static int transition_cross_zoom = 2131755136;
        public static int transition_cube = 2131755137;
        public static int transition_directional = 2131755138;
        public static int transition_directional_warp = 2131755139;
        public static int transition_dreamy = 2131755140;
        public static int transition_dreamyzoom = 2131755141;
        public static int transition_fadecolor = 2131755142;
        public static int transition_flueye = 2131755143;
        public static int transition_gltchmemories = 2131755144;
        public static int transition_invertpagecurl = 2131755145;
        public static int transition_linearblur = 2131755146;
        public static int transition_mosaic = 2131755147;
        public static int transition_perlin = 2131755148;
        public static int transition_pixelize = 2131755149;
        public static int transition_radial = 2131755150;
        public static int transition_ripple = 2131755151;
        public static int transition_simplezoom = 2131755152;
        public static int transition_squeez = 2131755153;
        public static int transition_stereoviewer = 2131755154;
        public static int transition_swap = 2131755155;
        public static int transition_waterdrop = 2131755156;
        public static int transition_windowslice = 2131755157;
        public static int transition_wiperight = 2131755158;
    }

    /**
     * String resource ids for getString and setText(int); the text itself is not here. Turning an id
     * into text with String.valueOf shows the number, not the string.
     */
    public static final class string {
        /**
         * The private constructor keeps the class from being instantiated.
         */
        private string() {
        }

        /**
         * The agc_ and agc_plugin_ sets do not match one to one. agc_F56D9E20..., agc_B9EAB77A... and
         * agc_8EC94339... pair differently: the first two have no agc_plugin_ twin.
         * agc_plugin_20C39C42... and agc_plugin_DA2F073E... have no agc_ twin. Code can't derive one
         * name from the other by adding a prefix.
         */
        public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131951647;
        public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131951648;
        public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131951649;
        public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131951650;
        public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131951651;
        public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131951652;
        public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131951653;
        public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131951654;
        public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131951655;
        public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131951656;
        public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131951657;
        public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131951658;
        public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131951659;
        public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131951660;
        public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131951661;
        public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131951662;
        public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131951663;
        public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131951664;
        public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131951665;
        public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131951666;
        public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131951667;
        public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131951668;
        public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131951669;
        public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131951670;
        public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131951671;
        public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131951672;
        public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131951673;
        public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131951674;
        public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131951675;
        public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131951676;
        public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131951677;
        public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131951678;
        public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131951679;
        public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131951680;
        public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131951681;
        public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131951682;
        public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131951683;
        public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131951684;
        public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131951685;
        public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131951686;
        public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131951687;
        public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131951688;
        public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131951689;
        public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131951690;
        public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131951691;
        public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131951692;
        public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131951693;
        public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131951694;
        public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131951695;
        public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131951696;
        public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131951697;
        public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131951698;
        public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131951699;
        public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131951700;
        public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131951701;
        public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131951702;
        public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131951703;
        public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131951704;
        public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131951705;
        public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131951706;
        public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131951707;
        public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131951708;
        public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131951709;
        public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131951710;
        public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131951711;
        public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131951712;
        public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131951713;
        public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131951714;
        public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131951715;
        public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131951716;
        public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131951717;
        public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131951718;
        public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131951719;
        public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131951720;
        public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131951721;
        public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131951722;
        public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131951723;
        public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131951724;
        public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131951725;
        public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131951726;
        public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131951727;
        public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131951728;
        public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131951729;
        public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131951730;
        public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131951731;
        public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131951732;
        public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131951733;
        public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131951734;
        public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131951735;
        public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131951736;
        public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131951737;
        public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131951738;
        public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131951739;
        public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131951740;
        public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131951741;
        public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131951742;
        public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131951743;
        public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131951744;
        public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131951745;
        public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131951746;
        public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131951747;
        public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131951748;
        public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131951749;
        public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131951750;
        public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131951751;
        public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131951752;
        public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131951753;
        public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131951754;
        public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131951755;
        public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131951756;
        public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131951757;
        public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131951758;
        public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131951759;
        public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131951760;
        public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131951761;
        public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131951762;
        /**
         * app_name and app_name_vo are separate ids, so editing one string leaves the other unchanged.
         */
        public static int app_name = 2131951764;
        public static int app_name_vo = 2131951765;
        public static int apply_to_all = 2131951767;
        public static int cancel = 2131951782;
        public static int clear = 2131951788;
        public static int compress_end = 2131951792;
        public static int compress_start = 2131951793;
        public static int count_time = 2131951796;
        public static int course = 2131951797;
        public static int delete_error = 2131951800;
        public static int dialog_delete_hint = 2131951806;
        public static int dialog_delete_video = 2131951807;
        public static int dialog_important_title = 2131951808;
        public static int dialog_issave = 2131951809;
        public static int dialog_loadIng = 2131951810;
        public static int dialog_miui_service_window_msg = 2131951812;
        public static int dialog_miui_window_msg = 2131951813;
        public static int dialog_open = 2131951815;
        public static int dialog_oppo50_window_msg = 2131951816;
        public static int dialog_permission_title = 2131951817;
        public static int dialog_recovery_clear_video = 2131951818;
        public static int dialog_recovery_delete_video = 2131951819;
        public static int dialog_vivo_window_msg = 2131951823;
        public static int dialog_window_msg = 2131951824;
        public static int edit_bg = 2131951825;
        public static int edit_canvas = 2131951826;
        public static int edit_compress = 2131951827;
        public static int edit_compress_hint = 2131951828;
        public static int edit_cut = 2131951829;
        public static int edit_error = 2131951830;
        public static int edit_filter = 2131951831;
        public static int edit_frame = 2131951832;
        public static int edit_gif = 2131951833;
        public static int edit_gif_hint = 2131951834;
        public static int edit_gif_msg = 2131951835;
        public static int edit_gif_time_error = 2131951836;
        public static int edit_img = 2131951837;
        public static int edit_img_hint = 2131951838;
        public static int edit_inverted = 2131951839;
        public static int edit_mosaic = 2131951840;
        public static int edit_rotate = 2131951841;
        public static int edit_tagging = 2131951842;
        public static int edit_tailor = 2131951843;
        public static int edit_time_error = 2131951844;
        public static int edit_video = 2131951845;
        /**
         * These labels pair with the R.mipmap filter_* images by name only. edit_video_filter_no is
         * the one label without a matching image.
         */
        public static int edit_video_filter_air = 2131951846;
        public static int edit_video_filter_antique = 2131951847;
        public static int edit_video_filter_calm = 2131951848;
        public static int edit_video_filter_cool = 2131951849;
        public static int edit_video_filter_crayon = 2131951850;
        public static int edit_video_filter_emotion = 2131951851;
        public static int edit_video_filter_evergreen = 2131951852;
        public static int edit_video_filter_fairy = 2131951853;
        public static int edit_video_filter_fragrant = 2131951854;
        public static int edit_video_filter_ideal = 2131951855;
        public static int edit_video_filter_inkwell = 2131951856;
        public static int edit_video_filter_latte = 2131951857;
        public static int edit_video_filter_no = 2131951858;
        public static int edit_video_filter_nostalgia = 2131951859;
        public static int edit_video_filter_photograph = 2131951860;
        public static int edit_video_filter_pixar = 2131951861;
        public static int edit_video_filter_records = 2131951862;
        public static int edit_video_filter_romance = 2131951863;
        public static int edit_video_filter_sakura = 2131951864;
        public static int edit_video_filter_sketch = 2131951865;
        public static int edit_video_filter_sunny = 2131951866;
        public static int edit_video_filter_sunraise = 2131951867;
        public static int edit_video_filter_sunset = 2131951868;
        public static int edit_video_filter_sweets = 2131951869;
        public static int edit_video_filter_tender = 2131951870;
        public static int edit_video_filter_vibrant = 2131951871;
        public static int edit_video_filter_warm = 2131951872;
        public static int edit_video_filter_whitening = 2131951873;
        public static int edit_video_hint = 2131951874;
        public static int error_load_img = 2131951877;
        public static int error_rotate = 2131951878;
        public static int feed_back_hint = 2131951934;
        public static int feed_back_sub = 2131951935;
        public static int file_miss = 2131951937;
        public static int file_size = 2131951938;
        public static int icp_text = 2131951974;
        public static int img_select_all = 2131951975;
        public static int img_select_image = 2131951976;
        public static int img_select_success = 2131951977;
        public static int img_select_video = 2131951978;
        public static int inverteding = 2131951979;
        public static int loadIng = 2131951985;
        public static int load_error = 2131951986;
        public static int need_stop = 2131952088;
        public static int no_edit_gif = 2131952090;
        public static int no_network = 2131952091;
        public static int no_pic_error = 2131952093;
        public static int no_video_error = 2131952094;
        public static int no_window = 2131952095;
        public static int notification_text = 2131952097;
        public static int ok = 2131952101;
        public static int open_video_error = 2131952102;
        public static int per_tip = 2131952109;
        public static int preview = 2131952112;
        public static int privacy_text = 2131952113;
        public static int record_error = 2131952118;
        public static int record_start = 2131952119;
        public static int record_success = 2131952120;
        public static int recorder_length_time = 2131952121;
        /**
         * Each rename failure case has its own message id: rename_error, rename_exist,
         * rename_exist_space and rename_null_error.
         */
        public static int rename_error = 2131952122;
        public static int rename_exist = 2131952123;
        public static int rename_exist_space = 2131952124;
        public static int rename_null_error = 2131952125;
        public static int save = 2131952129;
        public static int save_error = 2131952130;
        public static int save_success = 2131952131;
        public static int save_success_two = 2131952132;
        public static int saveing = 2131952133;
        public static int setting_agreement = 2131952139;
        public static int setting_control = 2131952140;
        public static int setting_copy = 2131952141;
        public static int setting_feed_back = 2131952142;
        public static int setting_hide_count_time = 2131952143;
        public static int setting_hide_count_time_tip = 2131952144;
        public static int setting_hide_window = 2131952145;
        public static int setting_hide_window_tip = 2131952146;
        public static int setting_notification_permission = 2131952147;
        public static int setting_notification_permission_tip = 2131952148;
        public static int setting_other = 2131952149;
        public static int setting_path = 2131952150;
        public static int setting_permission_open = 2131952151;
        public static int setting_preview = 2131952152;
        public static int setting_preview_tip = 2131952153;
        public static int setting_privacy_policy = 2131952154;
        public static int setting_shake_stop = 2131952155;
        public static int setting_shake_stop_tip = 2131952156;
        public static int setting_sound = 2131952157;
        public static int setting_sound_tip = 2131952158;
        public static int setting_subsection = 2131952159;
        public static int setting_subsection_tip = 2131952160;
        public static int setting_version = 2131952161;
        public static int setting_video = 2131952162;
        public static int setting_video_bitrate = 2131952163;
        public static int setting_video_framerate = 2131952164;
        public static int setting_video_orientation = 2131952165;
        public static int setting_video_resolution = 2131952166;
        public static int setting_video_sound = 2131952167;
        public static int setting_window_permission = 2131952168;
        public static int setting_window_permission_tip = 2131952169;
        public static int share_text = 2131952170;
        public static int store_failure = 2131952175;
        public static int video_error = 2131952384;
        public static int video_load_error = 2131952385;
    }

    /**
     * Attribute arrays for obtainStyledAttributes. Each array must stay in ascending order, and each
     * index constant names a position in its array, not an attribute id.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Index 0 reads R.attr.image_color (2130969170) and index 1 reads R.attr.image_stroke_color
         * (2130969172).
         */
        public static int[] ColorRadio = {2130969170, 2130969172};
        public static int ColorRadio_image_color = 0;
        public static int ColorRadio_image_stroke_color = 1;
        /**
         * CropView has 16 entries. CropView_touch_padding = 15 reads CropView[15] = 2130969833 =
         * R.attr.touch_padding. Inserting an attribute shifts every later index, so the array and the
         * constants must change together.
         */
        public static int[] CropView = {2130968661, 2130968931, 2130968932, 2130969106, 2130969107, 2130969119, 2130969120, 2130969121, 2130969125, 2130969126, 2130969127, 2130969128, 2130969184, 2130969396, 2130969474, 2130969833};
        public static int CropView_background_color = 0;
        public static int CropView_crop_enabled = 1;
        public static int CropView_crop_mode = 2;
        public static int CropView_frame_color = 3;
        public static int CropView_frame_stroke_weight = 4;
        public static int CropView_guide_color = 5;
        public static int CropView_guide_show_mode = 6;
        public static int CropView_guide_stroke_weight = 7;
        public static int CropView_handle_color = 8;
        public static int CropView_handle_show_mode = 9;
        public static int CropView_handle_size = 10;
        public static int CropView_handle_width = 11;
        public static int CropView_initial_frame_scale = 12;
        public static int CropView_min_frame_size = 13;
        public static int CropView_overlay_color = 14;
        public static int CropView_touch_padding = 15;
        /**
         * DefaultCloseView_normalColor = 2 reads DefaultCloseView[2] = 2130969460, the value of
         * R.attr.normalColor.
         */
        public static int[] DefaultCloseView = {2130968811, 2130969175, 2130969460, 2130969895};
        public static int DefaultCloseView_closeShapeType = 0;
        public static int DefaultCloseView_inRangeColor = 1;
        public static int DefaultCloseView_normalColor = 2;
        public static int DefaultCloseView_zoomSize = 3;
        public static int[] GIFImageView = {2130969173};
        public static int GIFImageView_img = 0;
    }

    /**
     * XML resource ids; filepaths is read with Resources.getXml or referenced by name from other
     * resources.
     */
    public static final class xml {
        private xml() {
        }

        public static int filepaths = 2132148224;
    }

}
