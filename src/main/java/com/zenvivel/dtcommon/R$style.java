package com.zenvivel.dtcommon;

/**
 * Style IDs. The fields are mutable statics, so never assign to them.
 */
public final class R$style {
    public static int Privacy_Dialog_Style = 2132017531;
    public static int popwin_anim = 2132018335;

    private R$style() {
    }
}
