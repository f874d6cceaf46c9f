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
 * Handles the queryUserInfo reply and yields a VipUserInfo, the same type the login handlers
 * produce. Every use of callback is null-guarded, so queryUserInfo needs none.
 */
public final class TimeRemainCallback implements f {
    public final VipApiClient.UserInfoCallback callback;
    public final VipApiClient client;

    @Override
    public void a(e call, IOException e) {
        m.g(call, "call");
        m.g(e, "e");
        // The IOException's detail is dropped. The caller sees only the busy message.
        VipApiClient.UserInfoCallback userInfoCallback = this.callback;
        if (userInfoCallback != null) {
            userInfoCallback.error("服务器繁忙");
        }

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

            // Success needs a non-empty body, u() == 200 and a JSON statusCode of 200. A body
            // without statusCode makes getInt throw, which goes to the catch.
            if (json != null && json.length() != 0 && response.u() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                VipApiClient.UserInfoCallback userInfoCallback;
                String errorMsg;
                if (jsonObject.getInt("statusCode") == 200) {
                    // The full body is given to j with VipUserInfo.class. A null result is
                    // reported as busy, never as success.
                    VipUserInfo vipUserInfo = (VipUserInfo)VipApiClient.getGson(this.client).j(json, VipUserInfo.class);
                    if (vipUserInfo != null) {
                        userInfoCallback = this.callback;
                        if (userInfoCallback != null) {
                            userInfoCallback.onSuccess(vipUserInfo);
                        }
                    } else {
                        Log.e("PAYLIB getTimeRemain:", "POST onResponse:getGeneric Data Null");
                        userInfoCallback = this.callback;
                        if (userInfoCallback != null) {
                            userInfoCallback.error("服务器繁忙");
                        }
                    }
                } else {
                    userInfoCallback = this.callback;
                    if (userInfoCallback != null) {
                        errorMsg = jsonObject.getString("errorMsg");
                        m.f(errorMsg, "getString(...)");
                        userInfoCallback.error(errorMsg);
                    }
                }
            } else {
                Log.e("PAYLIB getTimeRemain:", "POST onResponse:Json Data Null");
                VipApiClient.UserInfoCallback emptyCallback = this.callback;
                if (emptyCallback != null) {
                    emptyCallback.error("服务器繁忙");
                }

            }
        } catch (Exception e) {
            // Exceptions from onSuccess also land here, so the caller may receive onSuccess and
            // then error.
            e.printStackTrace();
            VipApiClient.UserInfoCallback errorCallback = this.callback;
            if (errorCallback != null) {
                errorCallback.error("服务器繁忙");
            }
        }

    }

    public TimeRemainCallback(VipApiClient.UserInfoCallback callback,  VipApiClient client) {
        super();
        this.callback = callback;
        this.client = client;
    }
}
