package com.zenvivel.paylibrary.vip;

import android.util.Log;

import com.dalnolin.mediakit.ac.c0;
import com.dalnolin.mediakit.ac.d0;
import com.dalnolin.mediakit.ac.e;
import com.dalnolin.mediakit.ac.f;
import com.dalnolin.mediakit.hb.m;
import com.zenvivel.paylibrary.vip.bean.UnpaidOrderInfo;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Handles the queryUnPayList reply for queryUnpaidOrders. callback is used without a null test, so
 * it must not be null.
 */
public final class QueryUnpaidCallback implements f {
    public final VipApiClient.UnpaidOrderCallback callback;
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

            // Both u() and the JSON statusCode must be 200. If statusCode or errorMsg is missing,
            // JSONException is thrown and the catch reports busy.
            if (json != null && json.length() != 0 && response.u() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("statusCode") == 200) {
                    // The whole body is given to j with UnpaidOrderInfo.class. A null result is
                    // reported as the busy message, never passed to onSuccess.
                    UnpaidOrderInfo unpaidOrderList = (UnpaidOrderInfo) VipApiClient.getGson(this.client).j(json, UnpaidOrderInfo.class);
                    if (unpaidOrderList != null) {
                        this.callback.onSuccess(unpaidOrderList);
                    } else {
                        Log.e("PAYLIB queryUnpaidList:", "POST onResponse:getGeneric Data Null");
                        this.callback.error("服务器繁忙");
                    }

                } else {
                    VipApiClient.UnpaidOrderCallback unpaidCallback = callback;
                    String errorMsg = jsonObject.getString("errorMsg");
                    m.f(errorMsg, "getString(...)");
                    unpaidCallback.error(errorMsg);
                }
            } else {
                Log.e("PAYLIB queryUnpaidList:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
            }
        } catch (Exception e) {
            // An exception thrown by onSuccess lands here as well, so the caller then also
            // receives error().
            e.printStackTrace();
            callback.error("服务器繁忙");
        }
    }

    public QueryUnpaidCallback(VipApiClient.UnpaidOrderCallback callback, VipApiClient client) {
        super();
        this.callback = callback;
        this.client = client;
    }

}
