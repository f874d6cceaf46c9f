/*
 * Reports the reply to VipApiClient.queryOrders as an OrderInfo on an OrderCallback. The body is
 * read once into text, org.json checks statusCode, and the client's shared Gson maps the whole
 * body into the result. Any statusCode other than 200 forwards the server's errorMsg. A network
 * failure, an empty or non-200 reply, a parse error or a null result give the busy message. The
 * methods run on an OkHttp worker thread.
 */
package com.zenvivel.paylibrary.vip;

import android.util.Log;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.paylibrary.vip.bean.OrderInfo;

import java.io.IOException;

import org.json.JSONObject;

public final class QueryOrderCallback implements Callback {
    /**
     * queryOrders rejects null, so this listener is called without a test.
     */
    public final VipApiClient.OrderCallback callback;
    /**
     * Used only for its Gson, read through getGson when the reply arrives.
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
              // string() consumes the body and may be called once. A null body leaves json null
              // and goes to the busy branch.
              ResponseBody body = response.body();
            if (body != null) {
                json = body.string();
            }

            // success needs a non-empty body, code() == 200 and then statusCode 200. Another
            // statusCode forwards the server's errorMsg.
            if (json != null && json.length() != 0 && response.code() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("statusCode") == 200) {
                    // The whole body text is given to fromJson with OrderInfo.class. A null result is
                    // reported as busy rather than as an empty order list.
                    OrderInfo orderInfo = (OrderInfo)VipApiClient.getGson(this.client).fromJson(json, OrderInfo.class);
                    if (orderInfo != null) {
                        this.callback.onSuccess(orderInfo);
                    } else {
                        Log.e("PAYLIB queryOrderList:", "POST onResponse:getGeneric Data Null");
                        this.callback.error("服务器繁忙");
                    }

                } else {
                    VipApiClient.OrderCallback orderCallback = callback;
                    String errorMsg = jsonObject.getString("errorMsg");
                    Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
                    orderCallback.error(errorMsg);
                }
            } else {
                Log.e("PAYLIB queryOrderList:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
            }
        } catch (Exception e) {
            // JSON and Gson errors, a failed read and exceptions thrown by the listener all give
            // the busy message.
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
