/*
 * Reports the reply to VipApiClient.queryUnpaidOrders as an UnpaidOrderInfo on an
 * UnpaidOrderCallback. The text is read once, org.json checks statusCode, and the client's shared
 * Gson then maps the whole body. A statusCode other than 200 passes errorMsg to error(). A network
 * failure, an empty or non-200 reply, a Gson error or a null result give the busy message. OkHttp
 * calls both methods on a worker thread, not on the Android main thread.
 */
package com.zenvivel.paylibrary.vip;

import android.util.Log;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.paylibrary.vip.bean.UnpaidOrderInfo;

import java.io.IOException;

import org.json.JSONObject;

public final class QueryUnpaidCallback implements Callback {
    /**
     * queryUnpaidOrders checks this for null before sending, so it is called here without tests.
     */
    public final VipApiClient.UnpaidOrderCallback callback;
    /**
     * Only its Gson is used, fetched through getGson when the reply is parsed.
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
              // string() consumes the body and can run once, so its text is kept in json. A null
              // body leaves json null and falls to the busy branch.
              ResponseBody body = response.body();
            if (body != null) {
                json = body.string();
            }

            // Both code() and the JSON statusCode must be 200. If statusCode or errorMsg is missing,
            // JSONException is thrown and the catch reports busy.
            if (json != null && json.length() != 0 && response.code() == 200) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("statusCode") == 200) {
                    // The whole body is given to fromJson with UnpaidOrderInfo.class. A null result is
                    // reported as the busy message, never passed to onSuccess.
                    UnpaidOrderInfo unpaidOrderList = (UnpaidOrderInfo) VipApiClient.getGson(this.client).fromJson(json, UnpaidOrderInfo.class);
                    if (unpaidOrderList != null) {
                        this.callback.onSuccess(unpaidOrderList);
                    } else {
                        Log.e("PAYLIB queryUnpaidList:", "POST onResponse:getGeneric Data Null");
                        this.callback.error("服务器繁忙");
                    }

                } else {
                    VipApiClient.UnpaidOrderCallback unpaidCallback = callback;
                    String errorMsg = jsonObject.getString("errorMsg");
                    Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
                    unpaidCallback.error(errorMsg);
                }
            } else {
                Log.e("PAYLIB queryUnpaidList:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
            }
        } catch (Exception e) {
            // Besides parse errors and a failed read, an exception thrown by onSuccess() lands
            // here and is followed by error().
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
