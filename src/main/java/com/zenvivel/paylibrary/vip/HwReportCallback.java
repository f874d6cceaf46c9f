/*
 * Reports the reply to VipApiClient.reportHuaweiPurchase on a CancelCallback, with no data on
 * success. A network failure, an empty or non-200 reply, or unreadable JSON become error() with
 * the busy message. statusCode 200 becomes success(), and any other statusCode forwards errorMsg.
 * OkHttp runs its methods on a worker thread.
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

public final class HwReportCallback implements Callback {
    /**
     * reportHuaweiPurchase checks this for null before building the handler, so it is called
     * without a test.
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
              // string() can consume the body only once, so its text is stored in json before any
              // parsing.
              ResponseBody body = response.body();
            if (body != null) {
                json = body.string();
            }

            // success() is called only when code() and the JSON statusCode are both 200. Otherwise
            // the server's errorMsg is passed on.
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
                Log.e("PAYLIB hwReportSubData:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
             }
        } catch (Exception e) {
            // The stack trace is printed and the listener gets the busy message, whatever was
            // thrown, including an exception from success() itself.
            e.printStackTrace();
            callback.error("服务器繁忙");
        }
    }

    public HwReportCallback(VipApiClient.CancelCallback callback) {
        super();
        this.callback = callback;
    }
}
