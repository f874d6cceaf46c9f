package com.zenvivel.dtcommon;

/**
 * Layout IDs, ascending with the name. ICPActivity passes activity_icp to setContentView.
 */
public final class R$layout {
    public static int activity_agree = 2131558428;
    public static int activity_icp = 2131558439;
    public static int activity_privacy = 2131558446;
    public static int activity_web_common = 2131558455;
    public static int no_join_dialog = 2131558585;
    public static int popwin_permission_alert = 2131558602;
    public static int praise_dialog = 2131558603;
    public static int privacy_check_dialog = 2131558604;
    public static int privacy_dialog = 2131558605;

    private R$layout() {
    }
}
