/*
 * Reports the reply to the request sent by VipApiClient.unRegister on a CancelCallback. A network
 * failure, an empty or non-200 reply, or bad JSON give the busy message. statusCode 200 gives
 * success(), and any other statusCode forwards the server's errorMsg. Both methods run on an
 * OkHttp worker thread.
 */
package com.zenvivel.paylibrary.vip;

import android.util.Log;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import org.json.JSONObject;

public final class CancelSubscriptionCallback implements Callback {
    /**
     * unRegister rejects a null listener before the request is made, so no null test is done here.
     */
    public final VipApiClient.CancelCallback callback;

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
              // The body is read once with string(), which consumes it. json stays null when
              // body() is null, and that case falls to the busy message.
              ResponseBody body = response.body();
            if (body != null) {
                json = body.string();
            }

            // success() needs code() == 200, a non-empty body and statusCode 200. Any other
            // statusCode passes the server's errorMsg on.
            if (json != null && json.length() != 0 && response.code() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("statusCode") == 200) {
                    this.callback.success();
                } else {
                    VipApiClient.CancelCallback cancelCallback = callback;
                    String errorMsg = jsonObject.getString("errorMsg");
                    Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
                    cancelCallback.error(errorMsg);
                }
            } else {
                Log.e("PAYLIB cancellation:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
             }
        } catch (Exception e) {
            // Covers JSON errors, a failed body read and exceptions thrown by the listener's own
            // success() or error().
            e.printStackTrace();
            callback.error("服务器繁忙");
        }
    }

    public CancelSubscriptionCallback(VipApiClient.CancelCallback callback) {
        super();
        this.callback = callback;
    }

}
