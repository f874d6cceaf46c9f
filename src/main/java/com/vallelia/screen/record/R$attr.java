package com.vallelia.screen.record;

/**
 * Resource ids of custom view attributes. R$styleable repeats these exact values inside its
 * arrays, so CropView[0] equals background_color, 2130968661, and the two files must change
 * together.
 */
public final class R$attr {
    /**
     * The private constructor keeps the class from being instantiated; it holds only static
     * fields.
     */
    private R$attr() {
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
