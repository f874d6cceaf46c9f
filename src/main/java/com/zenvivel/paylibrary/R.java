package com.zenvivel.paylibrary;

/** Resource ids of this package, one nested class per resource type; values are pinned in res/values/public.xml. */
public final class R {
    private R() {
    }

    /**
     * Dialog animation IDs. The in and out entries are adjacent values.
     */
    public static final class anim {
        public static int vip_dialog_in = 2130772055;
        public static int vip_dialog_out = 2130772056;

        private anim() {
        }
    }

    /**
     * Drawable IDs, ascending in name order in a sequence shared with com.zenvivel.dtcommon. For
     * example, its shi (2131231205) falls between service_cancel_tip_bg (2131231204) and
     * unpaid_select_bg (2131231371), and its fou (2131230953) comes before hw_logo_white (2131230970).
     */
    public static final class drawable {
        public static int hw_logo_white = 2131230970;
        public static int remove_ad_banner = 2131231199;
        public static int service_cancel_tip_bg = 2131231204;
        public static int unpaid_select_bg = 2131231371;
        public static int vip_back_b = 2131231381;
        public static int vip_back_w = 2131231382;
        public static int vip_blue_button_bg = 2131231383;
        public static int vip_buy_dialog_bg = 2131231384;
        public static int vip_checkbox_normal = 2131231385;
        public static int vip_checkbox_pressed = 2131231386;
        public static int vip_gradient_square_bg = 2131231387;
        public static int vip_green_button_bg = 2131231388;
        public static int vip_grey_button_bg = 2131231389;
        public static int vip_ic_money = 2131231390;
        public static int vip_ic_price = 2131231391;
        public static int vip_ic_subtime = 2131231392;
        public static int vip_ic_v = 2131231393;
        public static int vip_ic_wallet = 2131231394;
        public static int vip_ic_x = 2131231395;
        public static int vip_logo = 2131231396;
        public static int vip_no_login_icon = 2131231397;
        public static int vip_no_pay_bg = 2131231398;
        public static int vip_orange_button_bg = 2131231399;
        public static int vip_red_button_bg = 2131231400;
        public static int vip_select_icon = 2131231401;
        public static int vip_title_isvip = 2131231402;
        public static int vip_title_novip_mode_one = 2131231403;
        public static int vip_title_novip_mode_two = 2131231404;
        public static int vip_unpaid_bg = 2131231405;
        public static int vip_white_all_radius_bg = 2131231406;
        public static int vip_white_top_radius_bg = 2131231407;
        public static int vip_yellow_button_bg = 2131231408;
        public static int weixin = 2131231410;
        public static int wx_logo_white = 2131231413;

        private drawable() {
        }
    }

    /**
     * View IDs for the pay screens and dialogs. The fields are plain static ints, not final, so javac
     * does not inline them and callers read the current value at run time. For the same reason they
     * cannot serve as switch case labels, so code has to branch on them with if/else. Values follow
     * ASCII name order, where capitals sort before underscore and lowercase, so isVipText (2131362328)
     * precedes is_vip_layout (2131362330). The sequence is shared with com.zenvivel.dtcommon: its
     * btn_agree (2131361917) sits between bbbb (2131361900) and buy_btn (2131361920).
     */
    public static final class id {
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
         * Same value, 2131362821, as com.zenvivel.dtcommon R.id.title, so the two fields are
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
        private id() {
        }
    }

    /**
     * Layout IDs for activities and dialogs, ascending with the name. The vip_dialog_* and vip_*_item
     * entries run consecutively from 2131558633 to 2131558642.
     */
    public static final class layout {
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

        private layout() {
        }
    }

    /**
     * String IDs. Each is only a lookup key, because the text is read from resources at run time and
     * the same ID can resolve to different text per locale. Values ascend with the name in a sequence
     * shared with com.zenvivel.dtcommon. For example, its kk (2131951981) sits between i_now
     * (2131951972) and leakage (2131951982), and its pop_ok (2131952110) sits between pay_record
     * (2131952108) and purchase_details (2131952114).
     */
    public static final class string {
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

        private string() {
        }
    }

    /**
     * Dialog and activity theme IDs, consecutive from 2132017954.
     */
    public static final class style {
        public static int VIPDialogStyle = 2132017954;
        public static int VIPFullScreenTheme = 2132017955;
        public static int VIPTranslucentTheme = 2132017956;

        private style() {
        }
    }

}
