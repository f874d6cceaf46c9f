package com.zenvivel.paylibrary.vip;

import android.util.Log;

import com.dalnolin.mediakit.ac.c0;
import com.dalnolin.mediakit.ac.d0;
import com.dalnolin.mediakit.ac.e;
import com.dalnolin.mediakit.ac.f;
import com.dalnolin.mediakit.hb.m;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Handles the SubStop reply for cancelHuaweiSubscription. Unlike the similar handlers, it prints
 * the IOException's stack trace before reporting.
 */
public final class SubStopCallback implements f {
    public final VipApiClient.CancelCallback callback;


    public SubStopCallback(VipApiClient.CancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(e call, IOException e) {
        m.g(call, "call");
        m.g(e, "e");
        e.printStackTrace();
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

            // success() requires u() == 200, a non-empty body and statusCode 200. Any other
            // statusCode forwards errorMsg.
            if (json != null && json.length() != 0 && response.u() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("statusCode") == 200) {
                    this.callback.success();
                } else {
                    VipApiClient.CancelCallback cancelCallback = callback;
                    String errorMsg = jsonObject.getString("errorMsg");
                    m.f(errorMsg, "getString(...)");
                    cancelCallback.error(errorMsg);
                }


            } else {
                Log.e("PAYLIB cancellation:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
            }
        } catch (Exception e) {
            // Also reached when success() throws, so the caller may then get error() as well.
            e.printStackTrace();
            callback.error("服务器繁忙");
        }
    }
}
