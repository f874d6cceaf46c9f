/*
 * Receives WeChat's answers: an IWXAPI built with the app id from PayConfig reads each incoming
 * intent and calls back onReq or onResp on this activity. onResp acts on the answer and ends the
 * activity. WXPayEntryActivity extends it and replaces only onResp.
 */
package com.vallelia.screen.record.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.dialog.PayConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback for the sign-in request: an accepted authorization hands its code to
 * VIP_API_PAY, which finishes the login with the VIP server.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayConfig.INSTANCE.getWeixinAppid(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent on the latest intent, since an existing instance can be reused for a new
        // callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failed, cancelled or non-sign-in answers do nothing here.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            VIP_API_PAY.getInstance().wxLoginSuccess(this, ((SendAuth.Resp) resp).code);
        }
        // Finishes on every answer, successful or not.
        finish();
    }
}
