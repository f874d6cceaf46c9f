package com.zenvivel.paylibrary;

/**
 * View IDs for the pay screens and dialogs. The fields are plain static ints, not final, so javac
 * does not inline them and callers read the current value at run time. For the same reason they
 * cannot serve as switch case labels, so code has to branch on them with if/else. Values follow
 * ASCII name order, where capitals sort before underscore and lowercase, so isVipText (2131362328)
 * precedes is_vip_layout (2131362330). The sequence is shared with com.zenvivel.dtcommon: its
 * btn_agree (2131361917) sits between bbbb (2131361900) and buy_btn (2131361920).
 */
public final class R$id {
    public static int bar_layout = 2131361897;
    public static int bbbb = 2131361900;
    public static int buy_btn = 2131361920;
    public static int ccc = 2131361936;
    public static int cur_price_txt = 2131361991;
    public static int cur_un_price_txt = 2131361992;
    public static int details_title = 2131362024;
    public static int hw_agreements_layout = 2131362288;
    public static int icon = 2131362299;
    public static int imageSubPrice = 2131362309;
    public static int imageSubTime = 2131362310;
    public static int imageV = 2131362311;
    public static int imgMoney = 2131362315;
    public static int imgPayType = 2131362316;
    public static int isVipText = 2131362328;
    public static int is_vip_layout = 2131362330;
    public static int l1 = 2131362345;
    public static int line1 = 2131362357;
    public static int login_layout = 2131362367;
    public static int my_icon = 2131362445;
    public static int my_name = 2131362446;
    public static int name = 2131362447;
    public static int nextPriceTxt = 2131362464;
    public static int nextTimeLayout = 2131362465;
    public static int nextTimeTxt = 2131362466;
    public static int no_hw_agreements_layout = 2131362469;
    public static int no_pay_record_layout = 2131362471;
    public static int no_vip_layout = 2131362474;
    public static int origin_price_txt = 2131362503;
    public static int origin_un_price_txt = 2131362504;
    public static int payTypeTxt = 2131362538;
    public static int price_card = 2131362561;
    public static int productLayout = 2131362568;
    public static int purchase_description_layout = 2131362575;
    public static int purchase_vip_app_bar = 2131362576;
    public static int service_description_layout = 2131362682;
    public static int service_jump_text = 2131362683;
    public static int setlect_img = 2131362684;
    public static int ss = 2131362746;
    public static int state = 2131362752;
    public static int subLayout = 2131362758;
    public static int subNameTxt = 2131362759;
    public static int sub_body = 2131362761;
    public static int sub_cancel_text = 2131362762;
    public static int sub_vip_app_bar = 2131362763;
    public static int t = 2131362779;
    /**
     * Same value, 2131362821, as com.zenvivel.dtcommon R$id.title, so the two fields are
     * interchangeable in lookups.
     */
    public static int title = 2131362821;
    public static int title_bg = 2131362824;
    public static int title_layout = 2131362825;
    public static int tt = 2131362843;
    public static int tt1 = 2131362844;
    public static int ttt2 = 2131362873;
    public static int un_buy_btn = 2131362892;
    public static int un_vip_problem = 2131362893;
    public static int unpaid_body = 2131362898;
    public static int user_icon = 2131362902;
    public static int user_layout = 2131362903;
    public static int user_name = 2131362904;
    public static int v = 2131362907;
    public static int v1 = 2131362908;
    public static int vip_agreement_back = 2131362949;
    public static int vip_agreement_webview = 2131362950;
    public static int vip_app_bar = 2131362951;
    public static int vip_buy_back = 2131362952;
    public static int vip_buy_create_time = 2131362953;
    public static int vip_buy_name = 2131362954;
    public static int vip_buy_price = 2131362955;
    public static int vip_cancel_btn = 2131362956;
    public static int vip_dialog_contact_us_msg = 2131362957;
    public static int vip_dialog_contact_us_no = 2131362958;
    public static int vip_dialog_contact_us_ok = 2131362959;
    public static int vip_dialog_msg = 2131362960;
    public static int vip_dialog_msg_cancel = 2131362961;
    public static int vip_dialog_msg_ok = 2131362962;
    public static int vip_dialog_ok = 2131362963;
    public static int vip_dialog_service_ok = 2131362964;
    public static int vip_dialog_sub_no = 2131362965;
    public static int vip_dialog_title = 2131362966;
    public static int vip_expire_text = 2131362967;
    public static int vip_free = 2131362968;
    public static int vip_hw_buy_privacy_check = 2131362969;
    public static int vip_hw_login = 2131362970;
    public static int vip_hw_problem = 2131362971;
    public static int vip_layout = 2131362972;
    public static int vip_login_app_name = 2131362973;
    public static int vip_login_back = 2131362974;
    public static int vip_login_icon = 2131362975;
    public static int vip_login_privacy = 2131362976;
    public static int vip_login_privacy_check = 2131362977;
    public static int vip_logout_btn = 2131362978;
    public static int vip_my_back = 2131362979;
    public static int vip_my_contactUs = 2131362980;
    public static int vip_my_top = 2131362981;
    public static int vip_order_cancel = 2131362982;
    public static int vip_pay_recyclerView = 2131362983;
    public static int vip_problem = 2131362984;
    public static int vip_purchase_back = 2131362985;
    public static int vip_re = 2131362986;
    public static int vip_recyclerView = 2131362987;
    public static int vip_sub_back = 2131362988;
    public static int vip_text = 2131362989;
    public static int vip_title = 2131362990;
    public static int vip_type_txt = 2131362991;
    public static int vip_un_days = 2131362992;
    public static int vip_un_pay_recyclerView = 2131362993;
    public static int vip_un_type_txt = 2131362994;
    public static int vip_unpay_back = 2131362995;
    public static int vip_user_agreements = 2131362996;
    public static int vip_user_customer = 2131362997;
    public static int vip_user_hw_agreements = 2131362998;
    public static int vip_user_hw_service_desc = 2131362999;
    public static int vip_user_hw_sub_agreements = 2131363000;
    public static int vip_wx_login = 2131363001;
    public static int vip_wx_login_no = 2131363002;
    public static int vip_wx_login_ok = 2131363003;
    public static int vvv1 = 2131363006;

    /**
     * Holder of static fields only, and never instantiated.
     */
    private R$id() {
    }
}
