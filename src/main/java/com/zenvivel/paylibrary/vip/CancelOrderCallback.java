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
 * Handles the delUnPayOrder reply for cancelOrder. callback is used without a null test, so it
 * must not be null.
 */
public final class CancelOrderCallback implements f {
    public final VipApiClient.CancelCallback callback;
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

            // success() needs both u() and the JSON statusCode to be 200. A missing statusCode or
            // errorMsg throws and ends in the busy message.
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
                Log.e("PAYLIB cancelOrder:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
             }
        } catch (Exception e) {
            // An exception from success() itself also lands here, so the caller then gets error()
            // too.
            e.printStackTrace();
            callback.error("服务器繁忙");
        }
    }

        public CancelOrderCallback(VipApiClient.CancelCallback callback) {
        super();
        this.callback = callback;
    }


}
