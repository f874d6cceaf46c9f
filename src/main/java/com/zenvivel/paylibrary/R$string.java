package com.zenvivel.paylibrary;

/**
 * String IDs. Each is only a lookup key, because the text is read from resources at run time and
 * the same ID can resolve to different text per locale. Values ascend with the name in a sequence
 * shared with com.zenvivel.dtcommon. For example, its kk (2131951981) sits between i_now
 * (2131951972) and leakage (2131951982), and its pop_ok (2131952110) sits between pay_record
 * (2131952108) and purchase_details (2131952114).
 */
public final class R$string {
    public static int cancel_order = 2131951783;
    public static int cancellation = 2131951784;
    public static int close = 2131951790;
    public static int common_problem = 2131951791;
    public static int continue_pay = 2131951794;
    public static int copy_mail = 2131951795;
    public static int dialog_cancel = 2131951802;
    public static int dialog_cancellation_hw_tips = 2131951803;
    public static int dialog_cancellation_ok = 2131951804;
    public static int dialog_cancellation_tips = 2131951805;
    public static int dialog_logout_tips = 2131951811;
    public static int dialog_ok = 2131951814;
    public static int dialog_tips = 2131951820;
    public static int dialog_vip_bind = 2131951822;
    public static int find_order_number = 2131951939;
    public static int hw_login = 2131951970;
    public static int i_now = 2131951972;
    public static int leakage = 2131951982;
    public static int logout = 2131951988;
    public static int no_ad = 2131952089;
    public static int no_pay = 2131952092;
    public static int now_open = 2131952098;
    public static int now_open_hw = 2131952099;
    public static int now_sub = 2131952100;
    public static int pay_record = 2131952108;
    public static int purchase_details = 2131952114;
    public static int purchase_details_text = 2131952115;
    public static int purchase_title = 2131952116;
    public static int pure_title = 2131952117;
    public static int reservation_num = 2131952126;
    public static int service_details_text = 2131952138;
    public static int subscribed_manage_cancel = 2131952176;
    public static int subscribed_manage_service = 2131952177;
    public static int subscribed_manage_service_title = 2131952178;
    public static int subscribed_manage_title = 2131952179;
    public static int subscribed_recommend_tip = 2131952180;
    public static int subscribed_renewal_amount = 2131952181;
    public static int subscribed_renewal_date = 2131952182;
    public static int subscribed_renewal_pay_type = 2131952183;
    public static int subscribed_renewal_product = 2131952184;
    public static int subscribed_renewal_tip = 2131952185;
    public static int user_agreements = 2131952380;
    public static int user_agreements_hw = 2131952381;
    public static int user_agreements_hw_service_desc = 2131952382;
    public static int user_customer = 2131952383;
    /**
     * vip_expire, vip_expire_today and vip_expire_two are consecutive values because their names
     * sort next to each other.
     */
    public static int vip_expire = 2131952386;
    public static int vip_expire_today = 2131952387;
    public static int vip_expire_two = 2131952388;
    public static int vip_no_ad = 2131952389;
    public static int vip_recharge = 2131952390;
    public static int vip_title = 2131952391;
    public static int wx_login = 2131952392;
    public static int wx_login_tips = 2131952393;
    public static int wx_pay_complete = 2131952394;

    private R$string() {
    }
}
