package com.zenvivel.dtcommon;

/**
 * Animation resource IDs. The class holds static fields only, and the private constructor blocks
 * instances.
 */
public final class R$anim {
    public static int enter_anim = 2130772030;
    public static int out_anim = 2130772047;
    public static int privacy_dialog_anim_in = 2130772048;
    public static int privacy_dialog_anim_out = 2130772049;

    private R$anim() {
    }
}
