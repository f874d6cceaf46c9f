package com.zenvivel.paylibrary;

/**
 * Layout IDs for activities and dialogs, ascending with the name. The vip_dialog_* and vip_*_item
 * entries run consecutively from 2131558633 to 2131558642.
 */
public final class R$layout {
    public static int activity_buy_vip = 2131558429;
    public static int activity_login = 2131558442;
    public static int activity_my_vip = 2131558444;
    public static int activity_purchase_details = 2131558447;
    public static int activity_sub_manager = 2131558451;
    public static int activity_unpaid_vip = 2131558452;
    public static int activity_vip_agreement = 2131558454;
    public static int vip_dialog_binding = 2131558633;
    public static int vip_dialog_buy = 2131558634;
    public static int vip_dialog_contact_us = 2131558635;
    public static int vip_dialog_msg = 2131558636;
    public static int vip_dialog_progress = 2131558637;
    public static int vip_dialog_sub_cancel = 2131558638;
    public static int vip_dialog_sub_cancel_success = 2131558639;
    public static int vip_my_order_item = 2131558640;
    public static int vip_price_item = 2131558641;
    public static int vip_unpaid_item = 2131558642;

    private R$layout() {
    }
}
