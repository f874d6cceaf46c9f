/*
 * Reports the reply to VipApiClient.cancelHuaweiSubscription on a CancelCallback. Unlike the
 * sibling handlers, it prints the stack trace of a network failure before calling error().
 * Otherwise, an empty or non-200 reply and bad JSON give the busy message, statusCode 200 gives
 * success(), and any other statusCode forwards the server's errorMsg.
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

public final class SubStopCallback implements Callback {
    /**
     * cancelHuaweiSubscription rejects a null listener, so none of the methods test it.
     */
    public final VipApiClient.CancelCallback callback;


    public SubStopCallback(VipApiClient.CancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        this.callback.error("服务器繁忙");
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        try {
              String json = null;
              // body() may be null. json then stays null and the reply is treated as empty.
              ResponseBody body = response.body();
            if (body != null) {
                json = body.string();
            }

            // success() requires code() == 200, a non-empty body and statusCode 200. Any other
            // statusCode forwards errorMsg.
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
            // Reached for JSON errors, a failed body read, or an exception thrown by the listener
            // itself.
            e.printStackTrace();
            callback.error("服务器繁忙");
        }
    }
}
