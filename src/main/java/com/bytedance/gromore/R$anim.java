/*
 * Maps animation resource names to integer IDs that Android resource APIs accept. Other code reads
 * the public static fields directly, and the class holds no instance state.
 */
package com.bytedance.gromore;

public final class R$anim {
    /**
     * Each ID follows the 0xPPTTEEEE layout: package byte 0x7f, type byte 0x01 shared by every
     * field here, and a 16-bit entry index. For example, abc_fade_in is entry 0x0000 and
     * abc_tooltip_exit is entry 0x000b. The fields are not final, so they are not compile-time
     * constants and cannot serve as switch case labels.
     */
    public static int abc_fade_in = 0x7f010000;
    public static int abc_fade_out = 0x7f010001;
    public static int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static int abc_popup_enter = 0x7f010003;
    public static int abc_popup_exit = 0x7f010004;
    public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static int abc_slide_in_bottom = 0x7f010006;
    public static int abc_slide_in_top = 0x7f010007;
    public static int abc_slide_out_bottom = 0x7f010008;
    public static int abc_slide_out_top = 0x7f010009;
    public static int abc_tooltip_enter = 0x7f01000a;
    public static int abc_tooltip_exit = 0x7f01000b;
    /**
     * Entry indices are not contiguous: they jump from 0x000b to 0x001c here, and again later,
     * such as from 0x0028 to 0x002d. Look each ID up by its field rather than adding an offset to
     * a neighbouring ID.
     */
    public static int bullet_bottom_dialog_enter = 0x7f01001c;
    public static int bullet_bottom_dialog_exit = 0x7f01001d;
    public static int cj_pay_activity_add_in_animation = 0x7f01001e;
    public static int cj_pay_activity_fade_in_animation = 0x7f01001f;
    public static int cj_pay_activity_fade_out_animation = 0x7f010020;
    public static int cj_pay_activity_remove_out_animation = 0x7f010021;
    public static int cj_pay_expo_easeout_interpolator = 0x7f010022;
    public static int cj_pay_fragment_down_out_animation = 0x7f010023;
    public static int cj_pay_fragment_up_in_animation = 0x7f010024;
    public static int cj_pay_quadratic_easein_interpolator = 0x7f010025;
    public static int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010026;
    public static int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010027;
    public static int cj_pay_slide_right_in = 0x7f010028;
    public static int ec_alpha_in = 0x7f01002d;
    public static int ec_alpha_out = 0x7f01002e;
    public static int ec_base_enter = 0x7f01002f;
    public static int ec_base_exit = 0x7f010030;
    public static int ec_bottom_in = 0x7f010031;
    public static int ec_bottom_out = 0x7f010032;
    public static int ec_commerce_activity_in = 0x7f010033;
    public static int ec_commerce_activity_out = 0x7f010034;
    public static int ec_commerce_pre_out = 0x7f010035;
    public static int ec_pop_bottom_in = 0x7f010036;
    public static int ec_pop_bottom_out = 0x7f010037;
    public static int ec_pop_slide_in = 0x7f010038;
    public static int ec_pop_slide_out = 0x7f010039;
    public static int ec_slide_in = 0x7f01003a;
    public static int ec_slide_out = 0x7f01003b;
    public static int ec_zoom_in = 0x7f01003c;
    public static int ec_zoom_out = 0x7f01003d;
    public static int shopping_popup_fade_in = 0x7f010052;
    public static int shopping_popup_fade_out = 0x7f010053;
    public static int tt_text_animation_x_in = 0x7f010054;
    public static int tt_text_animation_y_in = 0x7f010055;
    public static int tt_text_animation_y_out = 0x7f010056;

    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * fields.
     */
    private R$anim() {}
}
