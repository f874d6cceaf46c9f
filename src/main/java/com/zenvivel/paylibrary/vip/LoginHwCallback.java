package com.zenvivel.paylibrary.vip;

import android.util.Log;

import com.dalnolin.mediakit.ac.c0;
import com.dalnolin.mediakit.ac.d0;
import com.dalnolin.mediakit.ac.e;
import com.dalnolin.mediakit.ac.f;
import com.dalnolin.mediakit.hb.m;
import com.zenvivel.paylibrary.vip.bean.VipUserInfo;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Handles the LoginByHuawei reply for loginByHuawei. callback is used without a null test, so it
 * must not be null.
 */
public final class LoginHwCallback implements f {
    public final VipApiClient.LoginCallback callback;
    public final VipApiClient client;

    @Override
    public void a(e call, IOException e) {
        m.g(call, "call");
        m.g(e, "e");
        this.callback.error("服务器繁忙");
    }

    @Override
    public void b(e call, c0 response) {
        m.g(call, "call");
        m.g(response, "response");

        try {
              String json = null;
              d0 body = response.a();
            if (body != null) {
                json = body.w();
            }

            // Both u() and the JSON statusCode must be 200. A missing statusCode or errorMsg
            // throws JSONException and ends in the catch.
            if (json != null && json.length() != 0 && response.u() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("statusCode") == 200) {
                    // The whole body text is given to j with VipUserInfo.class. A null result is
                    // reported as the busy message, never as success.
                    VipUserInfo vipUserInfo = (VipUserInfo)VipApiClient.getGson(this.client).j(json, VipUserInfo.class);
                    if (vipUserInfo != null) {
                        this.callback.onSuccess(vipUserInfo);
                    } else {
                        Log.e("PAYLIB loginUserByHW:", "POST onResponse:getGeneric Data Null");
                        this.callback.error("服务器繁忙");
                    }

                } else {
                    VipApiClient.LoginCallback loginCallback = callback;
                    String errorMsg = jsonObject.getString("errorMsg");
                    m.f(errorMsg, "getString(...)");
                    loginCallback.error(errorMsg);
                }
            } else {
                Log.e("PAYLIB loginUserByHW:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
            }
        } catch (Exception e) {
            // An exception thrown by onSuccess lands here too, so the caller then also gets
            // error().
            e.printStackTrace();
            callback.error("服务器繁忙");
        }
    }

    public LoginHwCallback(VipApiClient.LoginCallback callback, VipApiClient client) {
        super();
        this.callback = callback;
        this.client = client;
    }

}
