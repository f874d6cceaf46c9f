package com.vallelia.screen.record;

/**
 * Mipmap resource ids, loaded like drawables through getDrawable or setImageResource.
 */
public final class R$mipmap {
    private R$mipmap() {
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
     * The filter_* images pair with the R$string edit_video_filter_* labels by name only;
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
