/*
 * Carries LoginManager's authorization result back into VipLogInActivity. A successful result's
 * five values are checked and passed to the activity's loginWithUserInfo. An error is printed and
 * reported with a fixed short toast.
 */
package com.zenvivel.paylibrary.vip.ui;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.login.LoginManager;

public final class LoginResultListener implements LoginManager.LoginCallback {
    
    public final VipLogInActivity activity;

    public LoginResultListener(VipLogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String code, String openid, String unionId, String displayName, String headUrl) {
        // Each checkNotNullParameter throws at once on a null argument, so the activity never
        // receives a null value from this listener.
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(openid, "openid");
        Intrinsics.checkNotNullParameter(unionId, "unionId");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(headUrl, "headUrl");
        VipLogInActivity.accessLoginWithUserInfo(activity, code, openid, unionId, displayName, headUrl);
    }

    @Override
    public void error(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), "\u767b\u5f55\u5931\u8d25 \u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }
}
