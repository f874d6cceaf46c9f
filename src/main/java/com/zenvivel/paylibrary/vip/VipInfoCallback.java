/*
 * Handles the membership query made by `init` and copies the member expiry into the stored VIP
 * time. A missing data object, user or expiry leaves the stored value untouched. Errors are only
 * logged.
 */
package com.zenvivel.paylibrary.vip;

import android.content.Context;
import android.util.Log;

import com.dalnolin.mediakit.dialog.UserPrefs;
import com.zenvivel.paylibrary.vip.bean.VipUserInfo;

public final class VipInfoCallback implements VipApiClient.UserInfoCallback {

    private final Context context;

    public VipInfoCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(VipUserInfo bean) {
        VipUserInfo.DataBean data = bean.getData();
        if (data != null && data.getUserDo() != null) {
            Long expireTime = data.getUserDo().getCustomerMemberExpireTime();
            if (expireTime != null) {
                // Unlike the login callbacks, a positive expiry that has already passed is stored
                // as is. `isVip` still returns false for it because it compares the value with the
                // current time. Zero or a negative value is stored as 0.
                if (expireTime > 0) {
                    UserPrefs.INSTANCE.setVipTime(context.getApplicationContext(), expireTime);
                } else {
                    UserPrefs.INSTANCE.setVipTime(context.getApplicationContext(), 0);
                }
            }
        }
    }

    @Override
    public void error(String msg) {
        Log.e("ApiPayVip", "getWXTimeRemain:" + msg);
    }
}
