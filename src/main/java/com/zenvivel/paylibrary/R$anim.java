package com.zenvivel.paylibrary;

/**
 * Dialog animation IDs. The in and out entries are adjacent values.
 */
public final class R$anim {
    public static int vip_dialog_in = 2130772055;
    public static int vip_dialog_out = 2130772056;

    private R$anim() {
    }
}
