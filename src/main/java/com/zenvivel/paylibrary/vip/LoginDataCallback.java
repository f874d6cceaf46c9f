/*
 * Handles the server's reply to a Huawei login. It stores the customer id when one is present and
 * the Huawei nickname. It starts the avatar download and updates the stored VIP expiry. When the
 * user is not a current member, it refreshes unpaid orders. It reports success last. Server errors
 * are forwarded unchanged.
 */
package com.zenvivel.paylibrary.vip;

import android.content.Context;

import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.dialog.UserPrefs;
import com.bumptech.glide.Glide;
import com.zenvivel.paylibrary.vip.bean.VipUserInfo;

public final class LoginDataCallback implements VipApiClient.LoginCallback {

    public final VIP_API_PAY.VipLoginCallBack callBack;

    public final Context context;
    public final String headUrl;
    public final String nickName;
    public final ApiPayVip vip;

    public LoginDataCallback(VIP_API_PAY.VipLoginCallBack vipLoginCallBack, Context context, String nickName, String headUrl, ApiPayVip apiPayVip) {
        this.callBack = vipLoginCallBack;
        this.context = context;
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.vip = apiPayVip;
    }

    @Override
    public void error(String msg) {
        this.callBack.error(msg);
    }

    @Override
    public void onSuccess(VipUserInfo bean) {
        // a missing customer id counts as empty
        boolean isEmpty = true;
        UserPrefs userPrefs = UserPrefs.INSTANCE;
        VipUserInfo.DataBean data = bean.getData();
        String checkedCustomerId = null;
        if (data != null) {
            VipUserInfo.User userDo = data.getUserDo();
            if (userDo != null) {
                checkedCustomerId = userDo.getCustomerId();
            }
        }
        // A null or empty customer id leaves the previously stored one in place instead of
        // clearing it.
        if (checkedCustomerId != null) {
            isEmpty = checkedCustomerId.isEmpty();
        }
        if (!isEmpty) {
            UserPrefs userPrefs2 = UserPrefs.INSTANCE;
            Context appContext = this.context.getApplicationContext();
            VipUserInfo.DataBean data2 = bean.getData();
            String fetchedCustomerId = null;
            if (data2 != null) {
                VipUserInfo.User userDo2 = data2.getUserDo();
                if (userDo2 != null) {
                    fetchedCustomerId = userDo2.getCustomerId();
                }
            }
            String customerId = fetchedCustomerId;
            userPrefs2.setCustomerId(appContext, customerId);
        }

        // The nickname comes from the Huawei account passed in, not from the server response.
        userPrefs.setUserName(context.getApplicationContext(), this.nickName);

        // The avatar loads in the background, so `success()` below can run before the avatar file
        // has been written.
        Glide.with(context.getApplicationContext()).asBitmap().load(this.headUrl).into(new LoginAvatarTarget(this.vip, context));

        VipUserInfo.DataBean data3 = bean.getData();
        Long memberExpireTime = null;
        if (data3 != null) {
            VipUserInfo.User userDo3 = data3.getUserDo();
            if (userDo3 != null) {
                memberExpireTime = userDo3.getCustomerMemberExpireTime();
            }
        }
        Long expireTime = memberExpireTime;
        // A missing expiry leaves the stored VIP time unchanged. A future expiry is stored as is.
        // Zero, a negative value or a past time is stored as 0, for example an expiry one minute
        // ago. `isVip` then reads that 0 as not VIP.
        if (expireTime != null) {
            if (expireTime > 0 && expireTime > System.currentTimeMillis()) {
                userPrefs.setVipTime(context.getApplicationContext(), expireTime);
            } else {
                userPrefs.setVipTime(context.getApplicationContext(), 0);

                VipUserInfo.DataBean data4 = bean.getData();
                String cmCustomerId = null;
                if (data4 != null) {
                    VipUserInfo.ThirdTokenDo thirdTokenDo = data4.getThirdTokenDo();
                    if (thirdTokenDo != null) {
                        cmCustomerId = thirdTokenDo.getCmCustomerId();
                    }
                }
                // The unpaid-order lookup uses the token data's `cmCustomerId`, not the `userDo`
                // customer id saved above. If that id is null, no lookup happens.
                String token = cmCustomerId;
                if (token != null) {
                    vip.refreshUnpaidOrderList(context.getApplicationContext(), token);
                }
            }
        }

        // Success is reported whatever fields were missing from the response.
        this.callBack.success();
    }
}
