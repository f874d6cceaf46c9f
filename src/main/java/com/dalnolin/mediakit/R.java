package com.dalnolin.mediakit;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static int amaro_mask1 = 2131230839;
        public static int amaro_mask2 = 2131230840;
        public static int bluevintage_mask1 = 2131230847;
        public static int calm_mask1 = 2131230856;
        public static int calm_mask2 = 2131230857;
        public static int color_adjust_table = 2131230858;
        public static int emotion_map = 2131230869;
        public static int fairy_map = 2131230951;
        public static int fragrant_blow_out = 2131230954;
        public static int fragrant_map = 2131230955;
        public static int ideal_map = 2131231097;
        public static int inkwellmap = 2131231098;
        public static int lomomap_new = 2131231101;
        public static int nashvillemap = 2131231160;
        public static int overlay_map = 2131231176;
        public static int photograph_blow_out = 2131231179;
        public static int photograph_curves = 2131231180;
        public static int photograph_map = 2131231181;
        public static int photograph_overlay_map_new = 2131231182;
        public static int pixar_curves = 2131231185;
        public static int records_blowout = 2131231190;
        public static int records_contrast = 2131231191;
        public static int records_luma = 2131231192;
        public static int records_process = 2131231193;
        public static int records_screen = 2131231194;
        public static int rise_mask1 = 2131231200;
        public static int rise_mask2 = 2131231201;
        public static int toy_mask1 = 2131231213;
        public static int valenciagradientmap = 2131231376;
        public static int valenciamap = 2131231377;
        public static int vibrant_map = 2131231378;
        public static int vignette_map = 2131231379;
        public static int vignette_map_new = 2131231380;
        public static int warm_layer1 = 2131231409;
    }

    public static final class raw {

        private raw() {
        }

        public static int base_color_frag = 2131886080;
        public static int base_frag = 2131886081;
        public static int base_vert = 2131886082;
        public static int blur_gaussian_frag = 2131886083;
        public static int color_adjust_frag = 2131886084;
        public static int color_adjust_sharp_frag = 2131886085;
        public static int magic_air_frag = 2131886086;
        public static int magic_antique_frag = 2131886087;
        public static int magic_blackcat_frag = 2131886088;
        public static int magic_calm_frag = 2131886089;
        public static int magic_cool_frag = 2131886090;
        public static int magic_crayon_frag = 2131886091;
        public static int magic_emotion_frag = 2131886092;
        public static int magic_evergreen_frag = 2131886093;
        public static int magic_fairy_frag = 2131886094;
        public static int magic_fragrant_frag = 2131886095;
        public static int magic_ideal_frag = 2131886096;
        public static int magic_inkwell_frag = 2131886097;
        public static int magic_latte_frag = 2131886098;
        public static int magic_lomo_frag = 2131886099;
        public static int magic_nashville_frag = 2131886100;
        public static int magic_photograph_frag = 2131886101;
        public static int magic_pixar_frag = 2131886102;
        public static int magic_records_frag = 2131886103;
        public static int magic_romance_frag = 2131886104;
        public static int magic_sketch_frag = 2131886105;
        public static int magic_sunny_frag = 2131886106;
        public static int magic_sunrise_frag = 2131886107;
        public static int magic_sunset_frag = 2131886108;
        public static int magic_sweets_frag = 2131886109;
        public static int magic_tender_frag = 2131886110;
        public static int magic_valencia_frag = 2131886111;
        public static int magic_vibrant_frag = 2131886112;
        public static int magic_warm_frag = 2131886113;
        public static int magic_whitening_frag = 2131886114;
        public static int maigc_nostalgia_frag = 2131886115;
        public static int mosaic_blur_frag = 2131886116;
        public static int mosaic_hexagon_frag = 2131886117;
        public static int mosaic_rect_frag = 2131886118;
        public static int text_animation_circle_scan_frag = 2131886120;
        public static int text_animation_fade_in_2_frag = 2131886121;
        public static int text_animation_fade_in_frag = 2131886122;
        public static int text_animation_fault_twinkle_frag = 2131886123;
        public static int text_animation_open_frag = 2131886124;
        public static int text_animation_typer_frag = 2131886125;
        public static int text_animation_wipe_in_frag = 2131886126;
        public static int transition_bounce_frag = 2131886127;
        public static int transition_butterfly_wave_scrawler_frag = 2131886128;
        public static int transition_circleopen_frag = 2131886129;
        public static int transition_color_distance_frag = 2131886130;
        public static int transition_colorphase_frag = 2131886131;
        public static int transition_cross_zoom_frag = 2131886132;
        public static int transition_crossharch_frag = 2131886133;
        public static int transition_crosswarp_frag = 2131886134;
        public static int transition_cube_frag = 2131886135;
        public static int transition_directional_frag = 2131886136;
        public static int transition_directionalwarp_frag = 2131886137;
        public static int transition_dreamy_frag = 2131886138;
        public static int transition_dreamy_zoom_frag = 2131886139;
        public static int transition_fadecolor_frag = 2131886140;
        public static int transition_flueye_frag = 2131886141;
        public static int transition_glitch_displace_frag = 2131886142;
        public static int transition_glitch_memories_frag = 2131886143;
        public static int transition_grid_flip_frag = 2131886144;
        public static int transition_hexagonalize_frag = 2131886145;
        public static int transition_inverted_page_curl_frag = 2131886146;
        public static int transition_kaleidscope_frag = 2131886147;
        public static int transition_linearblur_frag = 2131886148;
        public static int transition_luminance_melt_frag = 2131886149;
        public static int transition_mosaic_frag = 2131886150;
        public static int transition_perlin_frag = 2131886151;
        public static int transition_pixelize_frag = 2131886152;
        public static int transition_radial_frag = 2131886153;
        public static int transition_randomsquares_frag = 2131886154;
        public static int transition_ripple_frag = 2131886155;
        public static int transition_simple_zoom_frag = 2131886156;
        public static int transition_squeeze_frag = 2131886157;
        public static int transition_sterao_viewer_frag = 2131886158;
        public static int transition_swap_frag = 2131886159;
        public static int transition_waterdrop_frag = 2131886160;
        public static int transition_wind_frag = 2131886161;
        public static int transition_windowslice_frag = 2131886162;
        public static int transition_wipe_right_frag = 2131886163;
    }
}
