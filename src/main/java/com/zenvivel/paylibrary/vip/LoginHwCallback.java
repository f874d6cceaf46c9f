/*
 * Turns the reply to VipApiClient.loginByHuawei into a VipUserInfo for a LoginCallback. After the
 * body is read once, org.json checks statusCode and then the client's shared Gson maps the whole
 * body. Any other statusCode forwards the server's errorMsg. A network failure, an empty or
 * non-200 reply, a parse error or a null result all give the busy message. OkHttp invokes the
 * methods on a worker thread.
 */
package com.zenvivel.paylibrary.vip;

import android.util.Log;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.paylibrary.vip.bean.VipUserInfo;

import java.io.IOException;

import org.json.JSONObject;

public final class LoginHwCallback implements Callback {
    /**
     * loginByHuawei rejects a null listener, so it is used here without tests.
     */
    public final VipApiClient.LoginCallback callback;
    /**
     * Source of the shared Gson, read through getGson when the reply is parsed.
     */
    public final VipApiClient client;

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        this.callback.error("服务器繁忙");
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        try {
              String json = null;
              // body() can be null, which leaves json null. string() consumes the body, so it is
              // read only here.
              ResponseBody body = response.body();
            if (body != null) {
                json = body.string();
            }

            // Both code() and the JSON statusCode must be 200. A missing statusCode or errorMsg
            // throws JSONException and ends in the catch.
            if (json != null && json.length() != 0 && response.code() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("statusCode") == 200) {
                    // The whole body text is given to fromJson with VipUserInfo.class. A null result is
                    // reported as the busy message, never as success.
                    VipUserInfo vipUserInfo = (VipUserInfo)VipApiClient.getGson(this.client).fromJson(json, VipUserInfo.class);
                    if (vipUserInfo != null) {
                        this.callback.onSuccess(vipUserInfo);
                    } else {
                        Log.e("PAYLIB loginUserByHW:", "POST onResponse:getGeneric Data Null");
                        this.callback.error("服务器繁忙");
                    }

                } else {
                    VipApiClient.LoginCallback loginCallback = callback;
                    String errorMsg = jsonObject.getString("errorMsg");
                    Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
                    loginCallback.error(errorMsg);
                }
            } else {
                Log.e("PAYLIB loginUserByHW:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
            }
        } catch (Exception e) {
            // Catches Gson and JSON failures, body read errors and exceptions from onSuccess(), so
            // error() can follow an onSuccess() that threw.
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
