package com.dalnolin.mediakit.span;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in the sign-in screen's consent line: it opens the user agreement (true) or the privacy
 * policy (false) page of com.zenvivel.dtcommon.privacy.
 */
public final class PrivacyClickSpan extends ClickableSpan {
    private final Activity activity;
    private final boolean userAgreement;

    public PrivacyClickSpan(Activity activity, boolean userAgreement) {
        this.activity = activity;
        this.userAgreement = userAgreement;
    }

    @Override
    public void onClick(View widget) {
        String page = userAgreement ? "AgreementActivity" : "PrivacyPolicyActivity";
        try {
            activity.startActivity(new Intent().setClassName(activity, "com.zenvivel.dtcommon.privacy." + page));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
