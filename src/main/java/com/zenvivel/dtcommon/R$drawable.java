package com.zenvivel.dtcommon;

/**
 * Drawable resource IDs. The fields are not final, so they are not compile-time constants and
 * cannot be used as switch case labels.
 */
public final class R$drawable {
    public static int dialog_privacy_bg_border = 2131230867;
    public static int dialog_privacy_button_bg = 2131230868;
    public static int fou = 2131230953;
    public static int icon_praise_close = 2131231096;
    public static int permission_alert_ok_radius_bg = 2131231177;
    public static int permission_alert_radius_bg = 2131231178;
    public static int praise_top_bg = 2131231186;
    public static int praise_top_text_bg = 2131231187;
    public static int privacy_back = 2131231188;
    public static int privacy_scrollbar_thumb_color = 2131231189;
    public static int sel_check = 2131231202;
    public static int sel_nor = 2131231203;
    public static int shi = 2131231205;

    private R$drawable() {
    }
}
