package com.zenvivel.dtcommon;

/** Resource ids of this package, one nested class per resource type; values are pinned in res/values/public.xml. */
public final class R {
    private R() {
    }

    /**
     * Animation resource IDs. The class holds static fields only, and the private constructor blocks
     * instances.
     */
    public static final class anim {
        public static int enter_anim = 2130772030;
        public static int out_anim = 2130772047;
        public static int privacy_dialog_anim_in = 2130772048;
        public static int privacy_dialog_anim_out = 2130772049;

        private anim() {
        }
    }

    /**
     * Drawable resource IDs. The fields are not final, so they are not compile-time constants and
     * cannot be used as switch case labels.
     */
    public static final class drawable {
        public static int dialog_privacy_bg_border = 2131230867;
        public static int dialog_privacy_button_bg = 2131230868;
        public static int fou = 2131230953;
        public static int icon_praise_close = 2131231096;
        public static int permission_alert_ok_radius_bg = 2131231177;
        public static int permission_alert_radius_bg = 2131231178;
        public static int praise_top_bg = 2131231186;
        public static int praise_top_text_bg = 2131231187;
        public static int privacy_back = 2131231188;
        public static int privacy_scrollbar_thumb_color = 2131231189;
        public static int sel_check = 2131231202;
        public static int sel_nor = 2131231203;
        public static int shi = 2131231205;

        private drawable() {
        }
    }

    /**
     * View IDs for findViewById. Values rise in ASCII name order, in one sequence shared with
     * com.zenvivel.paylibrary, so a name found in both packages gets the same number.
     */
    public static final class id {
        public static int agreement_webview = 2131361874;
        public static int btn_agree = 2131361917;
        public static int content = 2131361966;
        public static int ido_user_project_back = 2131362303;
        public static int ivBack = 2131362337;
        public static int ivRightIcon = 2131362338;
        public static int l_top = 2131362346;
        public static int msg = 2131362419;
        public static int p_top = 2131362509;
        public static int p_top_text = 2131362510;
        public static int permission_body = 2131362542;
        public static int praise_close = 2131362549;
        public static int praise_no = 2131362550;
        public static int praise_ok = 2131362551;
        public static int privacy_body = 2131362562;
        public static int privacy_bot_text = 2131362563;
        public static int privacy_check = 2131362564;
        public static int privacy_got_text = 2131362565;
        public static int privacy_webview = 2131362567;
        public static int rlTitleAll = 2131362629;
        /**
         * Same value, 2131362821, as com.zenvivel.paylibrary R.id.title, so either field finds the same
         * view.
         */
        public static int title = 2131362821;
        public static int tvNormalTitle = 2131362879;
        public static int tvRightText = 2131362880;
        public static int txt_msg = 2131362891;
        public static int understand_img = 2131362895;
        public static int user_privacy_none = 2131362905;
        public static int user_privacy_ok = 2131362906;
        public static int wbReport = 2131363007;

        private id() {
        }
    }

    /**
     * Layout IDs, ascending with the name. ICPActivity passes activity_icp to setContentView.
     */
    public static final class layout {
        public static int activity_agree = 2131558428;
        public static int activity_icp = 2131558439;
        public static int activity_privacy = 2131558446;
        public static int activity_web_common = 2131558455;
        public static int no_join_dialog = 2131558585;
        public static int popwin_permission_alert = 2131558602;
        public static int praise_dialog = 2131558603;
        public static int privacy_check_dialog = 2131558604;
        public static int privacy_dialog = 2131558605;

        private layout() {
        }
    }

    /**
     * String resource IDs. Each int is only a key for a resource lookup, not the text itself.
     */
    public static final class string {
        public static int activity_about_privacy_policy_title = 2131951643;
        public static int activity_feed_back_title = 2131951644;
        public static int activity_user_agreement_title = 2131951645;
        public static int dialog_about_privacy_policy = 2131951801;
        public static int dialog_user_agreement = 2131951821;
        public static int feed_back_hint = 2131951934;
        public static int feed_back_sub_text = 2131951936;
        public static int kk = 2131951981;
        public static int pop_ok = 2131952110;
        public static int pop_tips = 2131952111;

        private string() {
        }
    }

    /**
     * Style IDs. The fields are mutable statics, so never assign to them.
     */
    public static final class style {
        public static int Privacy_Dialog_Style = 2132017531;
        public static int popwin_anim = 2132018335;

        private style() {
        }
    }

}
