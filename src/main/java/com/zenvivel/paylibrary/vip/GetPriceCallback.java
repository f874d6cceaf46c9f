/*
 * Turns the reply to VipApiClient.getFixedPrices into a PriceBean for a PriceCallback. The JSON is
 * checked twice: org.json reads statusCode, then the client's shared Gson maps the whole body. A
 * network failure, an empty or non-200 reply, a parse error or a null bean give the busy message,
 * while a statusCode other than 200 forwards errorMsg. The callback may be null, and each branch
 * tests it before use, so with no listener the reply is read and dropped.
 */
package com.zenvivel.paylibrary.vip;

import android.util.Log;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.paylibrary.vip.bean.PriceBean;

import java.io.IOException;

import org.json.JSONObject;

public final class GetPriceCallback implements Callback {
    /**
     * May be null, because getFixedPrices does not check it, so every use below is guarded.
     */
    public final VipApiClient.PriceCallback callback;
    /**
     * Held only to read its Gson through VipApiClient.getGson when the reply arrives.
     */
    public final VipApiClient client;

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        // Every transport failure becomes the busy message, and the IOException itself is not
        // passed on.
        VipApiClient.PriceCallback priceCallback = this.callback;
        if (priceCallback != null) {
            priceCallback.error("服务器繁忙");
        }

    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        try {
              String json = null;
              ResponseBody body = response.body();
            if (body != null) {
                json = body.string();
            }

            // Both code() and the JSON statusCode must be 200 before the body is turned into a
            // PriceBean.
            if (json != null && json.length() != 0 && response.code() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                VipApiClient.PriceCallback priceCallback;
                String errorMsg;
                if (jsonObject.getInt("statusCode") == 200) {
                    // The whole body text, not a nested field, is given to fromJson with PriceBean.class.
                    // A null result goes to error().
                    PriceBean vipUserInfo = (PriceBean)VipApiClient.getGson(this.client).fromJson(json, PriceBean.class);
                    if (vipUserInfo != null) {
                        priceCallback = this.callback;
                        if (priceCallback != null) {
                            priceCallback.onSuccess(vipUserInfo);
                        }
                    } else {
                        Log.e("PAYLIB getPrice:", "POST onResponse:getGeneric Data Null");
                        priceCallback = this.callback;
                        if (priceCallback != null) {
                            priceCallback.error("服务器繁忙");
                        }
                    }
                } else {
                    priceCallback = this.callback;
                    if (priceCallback != null) {
                        // errorMsg is read only when there is a listener, so with a null callback
                        // a missing errorMsg does not throw.
                        errorMsg = jsonObject.getString("errorMsg");
                        Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
                        priceCallback.error(errorMsg);
                    }
                }
            } else {
                Log.e("PAYLIB getPrice: ", "POST onResponse:Json Data Null");
                VipApiClient.PriceCallback emptyCallback = this.callback;
                if (emptyCallback != null) {
                    emptyCallback.error("服务器繁忙");
                }

            }
        } catch (Exception e) {
            // Gson type mismatches (JsonSyntaxException) and exceptions thrown by the listener
            // land here as well.
            e.printStackTrace();
            VipApiClient.PriceCallback errorCallback = this.callback;
            if (errorCallback != null) {
                errorCallback.error("服务器繁忙");
            }
        }

    }

    public GetPriceCallback(VipApiClient.PriceCallback callback, VipApiClient client) {
        super();
        this.callback = callback;
        this.client = client;
    }
}
