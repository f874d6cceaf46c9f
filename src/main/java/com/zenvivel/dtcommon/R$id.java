package com.zenvivel.dtcommon;

/**
 * View IDs for findViewById. Values rise in ASCII name order, in one sequence shared with
 * com.zenvivel.paylibrary, so a name found in both packages gets the same number.
 */
public final class R$id {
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
     * Same value, 2131362821, as com.zenvivel.paylibrary R$id.title, so either field finds the same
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

    private R$id() {
    }
}
