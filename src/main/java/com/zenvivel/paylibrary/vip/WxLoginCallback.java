/*
 * Processes the server's reply to a WeChat login. From the third-party token data it stores the
 * nickname and customer id, and starts the avatar download. It then updates the VIP expiry,
 * refreshes unpaid orders when the user is not a current member, and reports success. Errors are
 * logged and forwarded.
 */
package com.zenvivel.paylibrary.vip;

import android.content.Context;
import android.util.Log;

import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.dialog.UserPrefs;
import com.bumptech.glide.Glide;
import com.zenvivel.paylibrary.vip.bean.VipUserInfo;

public final class WxLoginCallback implements VipApiClient.LoginCallback {

    public final VIP_API_PAY.VipLoginCallBack callBack;

    public final Context context;
    public final ApiPayVip vip;

    public WxLoginCallback(VIP_API_PAY.VipLoginCallBack vipLoginCallBack, Context context, ApiPayVip apiPayVip) {
        this.callBack = vipLoginCallBack;
        this.context = context;
        this.vip = apiPayVip;
    }

    @Override
    public void onSuccess(VipUserInfo bean) {
        // 1. 获取 ThirdTokenDo 数据
        VipUserInfo.DataBean data = bean.getData();
        // With no token data, steps 2 to 4 are skipped. The unpaid-order refresh further down is
        // skipped too, even when membership has expired.
        VipUserInfo.ThirdTokenDo tokenDo = (data != null) ? data.getThirdTokenDo() : null;

        // Each token field is checked on its own. A null field keeps whatever value was stored
        // before rather than clearing it.
        if (tokenDo != null) {
            // 2. 保存用户昵称 (cmNickname -> UserName)
            String nickname = tokenDo.getCmNickname();
            if (nickname != null) {
                UserPrefs.INSTANCE.setUserName(this.context, nickname);
            }

            // 3. 保存 CustomerId
            String realCustomerId = tokenDo.getCmCustomerId();
            if (realCustomerId != null) {
                UserPrefs.INSTANCE.setCustomerId(this.context, realCustomerId);
            }

            // 4. 加载并保存头像 (cmHeadImgUrl)
            String headUrl = tokenDo.getCmHeadImgUrl();
            if (headUrl != null) {
                Glide.with(this.context.getApplicationContext())
                        .asBitmap()
                        .load(headUrl)
                        .into(new WxAvatarTarget(this.vip, this.context));
            }
        }

        // 5. 获取用户对象并处理会员过期时间
        VipUserInfo.DataBean dataForUser = bean.getData();
        Long memberExpireTime = null;
        if (dataForUser != null) {
            VipUserInfo.User userDo = dataForUser.getUserDo();
            if (userDo != null) {
                memberExpireTime = userDo.getCustomerMemberExpireTime();
            }
        }

        Long expireTime = memberExpireTime;
        if (expireTime != null) {
            // For example, an expiry one hour ahead is stored. Zero, a negative value or a time
            // already past stores 0.
            if (expireTime > 0 && expireTime > System.currentTimeMillis()) {
                // 设置有效会员时间
                UserPrefs.INSTANCE.setVipTime(this.context.getApplicationContext(), expireTime);
            } else {
                // 会员过期或未开通，清零会员时间并刷新未支付订单
                UserPrefs.INSTANCE.setVipTime(this.context.getApplicationContext(), 0L);

                // The same token object from the start supplies the customer id for the order
                // lookup.
                if (tokenDo != null) {
                    String customerIdForOrder = tokenDo.getCmCustomerId();
                    if (customerIdForOrder != null) {
                        this.vip.refreshUnpaidOrderList(this.context.getApplicationContext(), customerIdForOrder);
                    }
                }
            }
        }

        // 6. 执行成功回调
        this.callBack.success();
    }

    @Override
    public void error(String msg) {
        // The failure is logged under the `ApiPayVip` tag and also passed to the caller's
        // callback.
        Log.e("ApiPayVip", "loginUserByWx:" + msg);
        this.callBack.error(msg);

    }
}
