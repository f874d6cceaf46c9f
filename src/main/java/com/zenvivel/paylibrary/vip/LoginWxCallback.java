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
 * Handles the LoginByWX reply for loginByWx. callback is dereferenced directly, so it must not be
 * null.
 */
public final class LoginWxCallback implements f {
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

            // The body must be non-empty and u() must be 200. Only then is the JSON statusCode
            // read, and it must be 200 as well.
            if (json != null && json.length() != 0 && response.u() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("statusCode") == 200) {
                    // The full body, status fields included, is given to j with VipUserInfo.class.
                    // A null result becomes the busy message.
                    VipUserInfo vipUserInfo = (VipUserInfo)VipApiClient.getGson(this.client).j(json, VipUserInfo.class);

                    if (vipUserInfo != null) {
                        this.callback.onSuccess(vipUserInfo);
                    } else {
                        Log.e("PAYLIB loginUserByWx:", "POST onResponse:getGeneric Data Null");
                        this.callback.error("服务器繁忙");
                    }

                } else {
                    VipApiClient.LoginCallback loginCallback = callback;
                    String errorMsg = jsonObject.getString("errorMsg");
                    m.f(errorMsg, "getString(...)");
                    loginCallback.error(errorMsg);
                }
            } else {
                Log.e("PAYLIB loginUserByWx:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
            }
        } catch (Exception e) {
            // JSON errors and exceptions from onSuccess or error inside the try all end here with
            // the busy message.
            e.printStackTrace();
            callback.error("服务器繁忙");
        }
    }

    public LoginWxCallback(VipApiClient.LoginCallback callback, VipApiClient client) {
        super();
        this.callback = callback;
        this.client = client;
    }

}
