package com.zenvivel.paylibrary;

/**
 * Drawable IDs, ascending in name order in a sequence shared with com.zenvivel.dtcommon. For
 * example, its shi (2131231205) falls between service_cancel_tip_bg (2131231204) and
 * unpaid_select_bg (2131231371), and its fou (2131230953) comes before hw_logo_white (2131230970).
 */
public final class R$drawable {
    public static int hw_logo_white = 2131230970;
    public static int remove_ad_banner = 2131231199;
    public static int service_cancel_tip_bg = 2131231204;
    public static int unpaid_select_bg = 2131231371;
    public static int vip_back_b = 2131231381;
    public static int vip_back_w = 2131231382;
    public static int vip_blue_button_bg = 2131231383;
    public static int vip_buy_dialog_bg = 2131231384;
    public static int vip_checkbox_normal = 2131231385;
    public static int vip_checkbox_pressed = 2131231386;
    public static int vip_gradient_square_bg = 2131231387;
    public static int vip_green_button_bg = 2131231388;
    public static int vip_grey_button_bg = 2131231389;
    public static int vip_ic_money = 2131231390;
    public static int vip_ic_price = 2131231391;
    public static int vip_ic_subtime = 2131231392;
    public static int vip_ic_v = 2131231393;
    public static int vip_ic_wallet = 2131231394;
    public static int vip_ic_x = 2131231395;
    public static int vip_logo = 2131231396;
    public static int vip_no_login_icon = 2131231397;
    public static int vip_no_pay_bg = 2131231398;
    public static int vip_orange_button_bg = 2131231399;
    public static int vip_red_button_bg = 2131231400;
    public static int vip_select_icon = 2131231401;
    public static int vip_title_isvip = 2131231402;
    public static int vip_title_novip_mode_one = 2131231403;
    public static int vip_title_novip_mode_two = 2131231404;
    public static int vip_unpaid_bg = 2131231405;
    public static int vip_white_all_radius_bg = 2131231406;
    public static int vip_white_top_radius_bg = 2131231407;
    public static int vip_yellow_button_bg = 2131231408;
    public static int weixin = 2131231410;
    public static int wx_logo_white = 2131231413;

    private R$drawable() {
    }
}
