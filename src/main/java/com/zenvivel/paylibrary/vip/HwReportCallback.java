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
 * Handles the reportPurchase reply for reportHuaweiPurchase. callback is used unguarded and must
 * not be null.
 */
public final class HwReportCallback implements f {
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

            // success() is called only when u() and the JSON statusCode are both 200. Otherwise
            // the server's errorMsg is passed on.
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
                Log.e("PAYLIB hwReportSubData:", "POST onResponse:Json Data Null");
                callback.error("服务器繁忙");
             }
        } catch (Exception e) {
            // Missing JSON fields and exceptions from success() end here with the busy message.
            e.printStackTrace();
            callback.error("服务器繁忙");
        }
    }

    public HwReportCallback(VipApiClient.CancelCallback callback) {
        super();
        this.callback = callback;
    }
}
