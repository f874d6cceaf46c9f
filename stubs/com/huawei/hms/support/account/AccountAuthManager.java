// Stand-in for HUAWEI Account Kit's AccountAuthManager (not served): sign-in, silent or through the
// sign-in intent, always gives the one local AuthAccount, which the VIP server stand-in turns into a
// user that is not VIP.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            public Task<AuthAccount> silentSignIn() {
                return Tasks.fromResult(new AuthAccount());
            }

            public Intent getSignInIntent() {
                return new Intent("com.huawei.hms.account.signIn");
            }
        };
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent intent) {
        return Tasks.fromResult(new AuthAccount());
    }
}
