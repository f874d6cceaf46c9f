/*
 * Turns the reply to VipApiClient.queryUserInfo into a VipUserInfo for a UserInfoCallback. The
 * body is read once and checked for code() 200 and statusCode 200 with org.json. It is then mapped
 * as a whole by the client's shared Gson. A network failure, an empty or non-200 reply, a parse
 * error or a null result give the busy message, and any other statusCode forwards the server's
 * errorMsg. A null callback is allowed: each branch tests it, so the reply is then parsed and
 * dropped.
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

public final class TimeRemainCallback implements Callback {
    /**
     * queryUserInfo does not check this for null, which is why every use is guarded.
     */
    public final VipApiClient.UserInfoCallback callback;
    /**
     * Kept only for its Gson, which is read through getGson when the reply arrives.
     */
    public final VipApiClient client;

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        // With no listener, a failed call is silently ignored.
        VipApiClient.UserInfoCallback userInfoCallback = this.callback;
        if (userInfoCallback != null) {
            userInfoCallback.error("服务器繁忙");
        }

    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        try {
              String json = null;
              // string() consumes the body, so its text is held in json and shared by both
              // parsers.
              ResponseBody body = response.body();
            if (body != null) {
                json = body.string();
            }

            // Success needs a non-empty body, code() == 200 and a JSON statusCode of 200. A body
            // without statusCode makes getInt throw, which goes to the catch.
            if (json != null && json.length() != 0 && response.code() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                VipApiClient.UserInfoCallback userInfoCallback;
                String errorMsg;
                if (jsonObject.getInt("statusCode") == 200) {
                    // The full body is given to fromJson with VipUserInfo.class. A null result is
                    // reported as busy, never as success.
                    VipUserInfo vipUserInfo = (VipUserInfo)VipApiClient.getGson(this.client).fromJson(json, VipUserInfo.class);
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
                        // errorMsg is fetched only when a listener is present, so without one a
                        // missing errorMsg cannot throw.
                        errorMsg = jsonObject.getString("errorMsg");
                        Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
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
            // Reports the busy message after JSON or Gson errors, a failed body read, or an
            // exception raised by the listener.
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
