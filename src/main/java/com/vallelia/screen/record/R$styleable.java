package com.vallelia.screen.record;

/**
 * Attribute arrays for obtainStyledAttributes. Each array must stay in ascending order, and each
 * index constant names a position in its array, not an attribute id.
 */
public final class R$styleable {
    private R$styleable() {
    }

    /**
     * Index 0 reads R$attr.image_color (2130969170) and index 1 reads R$attr.image_stroke_color
     * (2130969172).
     */
    public static int[] ColorRadio = {2130969170, 2130969172};
    public static int ColorRadio_image_color = 0;
    public static int ColorRadio_image_stroke_color = 1;
    /**
     * CropView has 16 entries. CropView_touch_padding = 15 reads CropView[15] = 2130969833 =
     * R$attr.touch_padding. Inserting an attribute shifts every later index, so the array and the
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
     * R$attr.normalColor.
     */
    public static int[] DefaultCloseView = {2130968811, 2130969175, 2130969460, 2130969895};
    public static int DefaultCloseView_closeShapeType = 0;
    public static int DefaultCloseView_inRangeColor = 1;
    public static int DefaultCloseView_normalColor = 2;
    public static int DefaultCloseView_zoomSize = 3;
    public static int[] GIFImageView = {2130969173};
    public static int GIFImageView_img = 0;
}
