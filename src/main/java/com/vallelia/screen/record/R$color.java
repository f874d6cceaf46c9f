package com.vallelia.screen.record;

/**
 * Each field is a color resource id, not an ARGB value. Resolve it through Resources or
 * ContextCompat.getColor before handing it to a Paint or setTextColor; otherwise the id number
 * itself is drawn as the color.
 */
public final class R$color {
    /**
     * The private constructor keeps the class from being instantiated; it holds only static
     * fields.
     */
    private R$color() {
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
