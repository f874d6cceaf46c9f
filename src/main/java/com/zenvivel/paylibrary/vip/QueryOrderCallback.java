package com.zenvivel.paylibrary.vip;

import android.util.Log;

import com.dalnolin.mediakit.ac.c0;
import com.dalnolin.mediakit.ac.d0;
import com.dalnolin.mediakit.ac.e;
import com.dalnolin.mediakit.ac.f;
import com.dalnolin.mediakit.hb.m;
import com.zenvivel.paylibrary.vip.bean.OrderInfo;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Handles the queryOrderList reply for queryOrders. callback is used unguarded and must not be
 * null.
 */
public final class QueryOrderCallback implements f {
    public final VipApiClient.OrderCallback callback;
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

            // success needs a non-empty body, u() == 200 and then statusCode 200. Another
            // statusCode forwards the server's errorMsg.
            if (json != null && json.length() != 0 && response.u() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("statusCode") == 200) {
                    // The whole body text is given to j with OrderInfo.class. A null result is
                    // reported as busy rather than as an empty order list.
                    OrderInfo orderInfo = (OrderInfo)VipApiClient.getGson(this.client).j(json, OrderInfo.class);
                    if (orderInfo != null) {
                        this.callback.onSuccess(orderInfo);
                    } else {
                        Log.e("PAYLIB queryOrderList:", "POST onResponse:getGeneric Data Null");
                        this.callback.error("服务器繁忙");
                    }

                } else {
                    VipApiClient.OrderCallback orderCallback = callback;
                    String errorMsg = jsonObject.getString("errorMsg");
                    m.f(errorMsg, "getString(...)");
                    orderCallback.error(errorMsg);
                }
            } else {
                Log.e("PAYLIB queryOrderList:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
            }
        } catch (Exception e) {
            // Also reached when onSuccess throws, so the caller may see onSuccess followed by
            // error.
            e.printStackTrace();
            callback.error("服务器繁忙");
        }
    }

    public QueryOrderCallback(VipApiClient.OrderCallback callback, VipApiClient client) {
        super();
        this.callback = callback;
        this.client = client;
    }


}
