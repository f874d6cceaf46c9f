/*
 * Lets the Huawei login callback, which takes an Exception, be used where a string-message login
 * callback is expected. Each error message is wrapped in a new Exception, and success is passed
 * through unchanged.
 */
package com.zenvivel.paylibrary.vip;

import api.pay.VIP_API_PAY;

public final class HWLoginCallbackAdapter implements VIP_API_PAY.VipLoginCallBack {

    public final VIP_API_PAY.VipLoginHWCallBack callBack;

    public HWLoginCallbackAdapter(VIP_API_PAY.VipLoginHWCallBack vipLoginHWCallBack) {
        this.callBack = vipLoginHWCallBack;
    }

    @Override
    public void error(String msg) {
        this.callBack.error(new Exception(msg));
    }

    @Override
    public void success() {
        this.callBack.success();
    }
}
