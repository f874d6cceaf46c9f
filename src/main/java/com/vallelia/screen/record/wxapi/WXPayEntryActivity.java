package com.vallelia.screen.record.wxapi;

import api.pay.VIP_API_PAY;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's callback for a payment: only WeChat's own success code counts as paid; every other
 * answer is a cancel. The paying screen then asks the VIP server for the expiry.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                VIP_API_PAY.getInstance().paySuccess(this);
            } else {
                VIP_API_PAY.getInstance().payCancel(this);
            }
        }
        finish();
    }
}
