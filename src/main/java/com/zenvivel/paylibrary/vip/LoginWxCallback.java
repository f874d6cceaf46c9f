/*
 * Reports the reply to VipApiClient.loginByWx as a VipUserInfo on a LoginCallback. The reply text
 * is read once, statusCode is checked with org.json, and the client's shared Gson then maps the
 * full body. A statusCode other than 200 forwards errorMsg. A network failure, an empty or non-200
 * reply, a parse error or a null result report the busy message. Both methods run on an OkHttp
 * worker thread.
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

public final class LoginWxCallback implements Callback {
    /**
     * loginByWx checks this for null before sending, so it is never tested here.
     */
    public final VipApiClient.LoginCallback callback;
    /**
     * Held so the reply can be parsed with the client's Gson through getGson.
     */
    public final VipApiClient client;

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        // The IOException is dropped, so the listener sees only the busy message.
        this.callback.error("服务器繁忙");
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        try {
              String json = null;
              // string() consumes the body, so its text is kept in json for both org.json and
              // Gson.
              ResponseBody body = response.body();
            if (body != null) {
                json = body.string();
            }

            // The body must be non-empty and code() must be 200. Only then is the JSON statusCode
            // read, and it must be 200 as well.
            if (json != null && json.length() != 0 && response.code() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("statusCode") == 200) {
                    // The full body, status fields included, is given to fromJson with VipUserInfo.class.
                    // A null result becomes the busy message.
                    VipUserInfo vipUserInfo = (VipUserInfo)VipApiClient.getGson(this.client).fromJson(json, VipUserInfo.class);

                    if (vipUserInfo != null) {
                        this.callback.onSuccess(vipUserInfo);
                    } else {
                        Log.e("PAYLIB loginUserByWx:", "POST onResponse:getGeneric Data Null");
                        this.callback.error("服务器繁忙");
                    }

                } else {
                    VipApiClient.LoginCallback loginCallback = callback;
                    String errorMsg = jsonObject.getString("errorMsg");
                    Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
                    loginCallback.error(errorMsg);
                }
            } else {
                Log.e("PAYLIB loginUserByWx:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
            }
        } catch (Exception e) {
            // Any exception, including one from the listener's onSuccess(), ends in the busy
            // message.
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
