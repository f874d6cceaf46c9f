package com.zenvivel.dtcommon;

/**
 * String resource IDs. Each int is only a key for a resource lookup, not the text itself.
 */
public final class R$string {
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

    private R$string() {
    }
}
