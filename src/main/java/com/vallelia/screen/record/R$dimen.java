package com.vallelia.screen.record;

/**
 * Dimension resource ids. Convert them with getDimension or getDimensionPixelSize for the current
 * density; the id is never a pixel count.
 */
public final class R$dimen {
    private R$dimen() {
    }

    public static int dialog_btn_text_size = 2131165326;
    public static int edit_video_img_height_width = 2131165329;
    public static int edit_video_list_img_height = 2131165330;
    public static int edit_video_list_img_width = 2131165331;
    public static int frames_video_height = 2131165370;
    /**
     * This field has the same name as R$attr.image_color but is a different id: 2131165413 here
     * against 2130969170 there.
     */
    public static int image_color = 2131165413;
    public static int image_color_margin = 2131165414;
    public static int select_radio_button_margintop = 2131166028;
    public static int setting_divider_margintop = 2131166029;
    public static int setting_layout_marginStart = 2131166030;
    public static int setting_padding = 2131166031;
}
