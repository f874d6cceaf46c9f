package com.zenvivel.paylibrary.vip;

import android.content.Context;
import android.util.Log;

import com.dalnolin.mediakit.ac.a0;
import com.dalnolin.mediakit.ac.c0;
import com.dalnolin.mediakit.ac.d0;
import com.dalnolin.mediakit.ac.e;
import com.dalnolin.mediakit.ac.f;
import com.dalnolin.mediakit.ac.s;
import com.dalnolin.mediakit.ac.y;
import com.dalnolin.mediakit.hb.m;
import com.dalnolin.mediakit.ua.u;
import com.zenvivel.paylibrary.vip.bean.OrderInfo;
import com.zenvivel.paylibrary.vip.bean.PriceBean;
import com.zenvivel.paylibrary.vip.bean.SubmitOrderBean;
import com.zenvivel.paylibrary.vip.bean.UnpaidOrderInfo;
import com.zenvivel.paylibrary.vip.bean.VipUserInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Describe:VIP业务相关接口
 */
public final class VipApiClient {
    /**
     * Built once in the constructor. Every request method sends through this one instance, so its
     * settings apply to all endpoints.
     */
    public y httpClient;
    /**
     * Used only by createSign, and so shared by every request.
     */
    public final com.dalnolin.mediakit.b6.d signer = new com.dalnolin.mediakit.b6.d();
    public com.dalnolin.mediakit.l7.d gson = new com.dalnolin.mediakit.l7.d();

    /**
     * Static holder for reaching the shared client. Its getInstance creates the client on first
     * use.
     */
    public static final VipApiClient.SingletonHolder holder = new VipApiClient.SingletonHolder((com.dalnolin.mediakit.hb.g)null);
    /**
     * Read and written only through isEnabled and setEnabled. No request method in this class
     * checks it.
     */
    public static boolean enabled;

    /**
     * Lets the response handlers in this package reach the gson field of the client that built
     * their request.
     */
    public static final com.dalnolin.mediakit.l7.d getGson(VipApiClient client) {
        return client.gson;
    }

    /**
     * Requests the fixed price list. Unlike the other methods, the timestamp here does not pass
     * through ib.a.b. The callback is not passed to m.g, and GetPriceCallback tests it for null
     * before every use.
     */
    public final void getFixedPrices(VipApiClient.PriceCallback callback) {
        // Whole seconds: 1234567890123 ms becomes 1234567890. This one value is both signed and
        // sent as appTime, so reading the clock again for either could make them differ by a
        // second.
        long ts = System.currentTimeMillis() / (long)1000;
        String sign = createSign(ts);
        s.a formBuilder = new s.a(null, 1, null);
        // applicationId comes from a() and appId from d(). createSign also appends d().
        s requestBody = formBuilder.a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("appSign", sign).a("appTime", String.valueOf(ts)).a("applicationId", com.dalnolin.mediakit.e6.a.a.a()).b();
        a0 request = (new a0.a()).k("https://vip-api.example:10000/FixedPricesService/GetFixedPricesList").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a((f)(new GetPriceCallback(callback, this)));

    }

    //登录接口
    public final void loginByWx(String packageName, String code, VipApiClient.LoginCallback loginCallback) {
        // The package name comes from the caller here, while the Huawei methods read it from the
        // Context.
        m.g(packageName, "packageName");
        m.g(code, "code");
        m.g(loginCallback, "loginCallback");
        // The same ts feeds createSign and appTime. Both must come from this single read.
        long ts = com.dalnolin.mediakit.ib.a.b(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        s requestBody = (new s.a(null, 1, null)).a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("packageName", packageName).a("appTime", String.valueOf(ts)).a("appSign", sign).a("code", code).b();
        a0 request = (new a0.a()).k("https://vip-api.example:10000/OrderService/LoginByWX?").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a((f)(new LoginWxCallback(loginCallback,  this)));
    }

    //查询某一个用户的订单
    public final void queryOrders(String userId, VipApiClient.OrderCallback orderCallBack) {
        m.g(userId, "userId");
        m.g(orderCallBack, "orderCallBack");
        long ts = com.dalnolin.mediakit.ib.a.b(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        s requestBody = (new s.a(null, 1, null)).a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("userId", userId).a("appTime", String.valueOf(ts)).a("appSign", sign).b();

        a0 request = (new a0.a()).k("https://vip-api.example:10000/OrderService/queryOrderList?").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a((f)(new QueryOrderCallback(orderCallBack,  this)));
    }

    //查询未支付订单
    public final void queryUnpaidOrders(String userId, VipApiClient.UnpaidOrderCallback orderCallBack) {
        m.g(userId, "userId");
        m.g(orderCallBack, "orderCallBack");
        long ts = com.dalnolin.mediakit.ib.a.b(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        s requestBody = (new s.a(null, 1, null)).a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("userId", userId).a("appTime", String.valueOf(ts)).a("appSign", sign).b();
        a0 request = (new a0.a()).k("https://vip-api.example:10000/OrderService/queryUnPayList?").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a((f)(new QueryUnpaidCallback(orderCallBack,  this)));

    }
    //微信登录用户下单
    public final void submitWxOrder(String fixwdPriceId, String wxuserId, VipApiClient.SubmitOrderCallback callback) {
        // Only the two ids go through m.g. callback may be null, and every use of it below is
        // guarded. scene is always ANDROID.
        m.g(fixwdPriceId, "fixwdPriceId");
        m.g(wxuserId, "wxuserId");
        long ts = com.dalnolin.mediakit.ib.a.b(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        s requestBody = (new s.a(null, 1, null)).a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("applicationId", com.dalnolin.mediakit.e6.a.a.a()).a("userId", wxuserId).a("appTime", String.valueOf(ts)).a("appSign", sign).a("fixedPricesId", fixwdPriceId).a("scene", "ANDROID").b();
        a0 request = (new a0.a()).k("https://vip-api.example:10000/OrderService/submitOrderByUserId").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a( new f() {
            @Override
            public void a(e call, IOException e) {
                m.g(call, "call");
                m.g(e, "e");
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

                    // The body is read once into json. An empty body, or u() other than 200, ends
                    // in the generic busy message.
                    if (json != null && json.length() != 0 && response.u() == 200) {
                        JSONObject jsonObject = new JSONObject(json);
                        // u() == 200 is not enough, because the JSON statusCode must be 200 too.
                        // Otherwise the server's errorMsg is passed on. If statusCode or errorMsg
                        // is missing, org.json throws and the catch reports the busy message.
                        if (jsonObject.getInt("statusCode") == 200) {
                            // The whole body text, status fields included, is given to j with
                            // SubmitOrderBean.class.
                            SubmitOrderBean submitOrderBean = (SubmitOrderBean) VipApiClient.getGson(VipApiClient.this).j(json, SubmitOrderBean.class);
                            if (submitOrderBean != null) {
                                    if (callback != null) {
                                        callback.onSuccess(submitOrderBean);
                                 }
                            } else {
                                Log.e("PAYLIB submitWXOrder:", "POST onResponse:getGeneric Data Null");
                                    if (callback != null) {
                                        callback.error("服务器繁忙");
                                    }
                            }
                        } else {
                            if (callback != null) {
                                // errorMsg is read only when there is a callback to receive it, so
                                // a reply without it cannot throw here when callback is null.
                                String errorMsg = jsonObject.getString("errorMsg");
                                m.f(errorMsg, "getString(...)");
                                     callback.error(errorMsg);
                            }
                        }
                    } else {
                        Log.e("PAYLIB submitWXOrder:", "POST onResponse:Json Data Null");
                        if (callback != null) {
                            callback.error("服务器繁忙");
                        }

                    }
                } catch (Exception e) {
                    // Any exception in the try lands here, including one thrown from
                    // callback.onSuccess. A callback that throws therefore also receives error.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.error("服务器繁忙");
                    }
                }
            }
        });
    }
    // 由时间戳和应用配置生成请求签名
    public final String createSign(long stamp) {
        // This runs in two stages. With stamp 100, the first input is "100" + e() + "100". Its
        // result plus d() (the value sent as appId) is the second input. Changing the order or the
        // stamp changes the sign.
        String tmpSign1 = this.signer.b(stamp + com.dalnolin.mediakit.e6.a.a.e() + stamp);
        String sign = this.signer.a(tmpSign1 + com.dalnolin.mediakit.e6.a.a.d());
        m.d(sign);
        return sign;
    }


    /**
     * The reply goes to TimeRemainCallback, which tolerates a null callback. Only userid goes
     * through m.g.
     */
    public final void queryUserInfo(String userid, VipApiClient.UserInfoCallback callback) {
        m.g(userid, "userid");
        long ts = com.dalnolin.mediakit.ib.a.b(System.currentTimeMillis() / (long)1000);
        String sign = this.createSign(ts);
        s requestBody = (new s.a(null, 1, null)).a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("userId", userid).a("appTime", String.valueOf(ts)).a("appSign", sign).b();
        a0 request = (new a0.a()).k("https://vip-api.example:10000/OrderService/queryUserInfo?").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a((f)(new TimeRemainCallback(callback,  this)));
    }

    /**
     * Reports back through CancelCallback: success() on statusCode 200, error() otherwise. type is
     * always "2", and packageName comes from cxt.
     */
    public final void reportHuaweiPurchase(Context cxt, String userId, String priceId, String purchaseData, String signature, VipApiClient.CancelCallback callBack) {
        m.g(cxt, "cxt");
        m.g(userId, "userId");
        m.g(priceId, "priceId");
        m.g(purchaseData, "purchaseData");
        m.g(signature, "signature");
        m.g(callBack, "callBack");
        long ts = com.dalnolin.mediakit.ib.a.b(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        s requestBody = (new s.a(null, 1, null)).a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("applicationId", com.dalnolin.mediakit.e6.a.a.a()).a("userId", userId).a("packageName", cxt.getPackageName()).a("priceId", priceId).a("type", "2").a("purchaseData", purchaseData).a("signature", signature).a("appTime", String.valueOf(ts)).a("appSign", sign).b();
        a0 request = (new a0.a()).k("https://vip-api.example:10000/HuaweiService/reportPurchase").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a((f)(new HwReportCallback(callBack)));
    }


    /**
     * Sends the code with openId, unionId and displayName as nickname. The reply is handled like
     * loginByWx's, yielding a VipUserInfo.
     */
    public final void loginByHuawei(Context cxt, String code, String openid, String unionId, String displayName, VipApiClient.LoginCallback callBack) {
        m.g(cxt, "cxt");
        m.g(code, "code");
        m.g(openid, "openid");
        m.g(unionId, "unionId");
        m.g(displayName, "displayName");
        m.g(callBack, "callBack");
        long ts = com.dalnolin.mediakit.ib.a.b(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        s requestBody = (new s.a(null, 1, null)).a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("packageName", cxt.getPackageName()).a("appTime", String.valueOf(ts)).a("appSign", sign).a("code", code).a("openId", openid).a("unionId", unionId).a("nickname", displayName).b();
        a0 request = (new a0.a()).k("https://vip-api.example:10000/HuaweiService/LoginByHuawei?").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a((f)(new LoginHwCallback(callBack,  this)));
    }

    /**
     * Handled by SubStopCallback, which also prints the IOException's stack trace before reporting
     * the busy message.
     */
    public final void cancelHuaweiSubscription( Context cxt, String userId, String subscriptionId, String purchaseToken, VipApiClient.CancelCallback callBack) {
        m.g(cxt, "cxt");
        m.g(userId, "userId");
        m.g(subscriptionId, "subscriptionId");
        m.g(purchaseToken, "purchaseToken");
        m.g(callBack, "callBack");
        long ts = com.dalnolin.mediakit.ib.a.b(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        s requestBody = (new s.a(null, 1, null)).a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("applicationId", com.dalnolin.mediakit.e6.a.a.a()).a("userId", userId).a("packageName", cxt.getPackageName()).a("subscriptionId", subscriptionId).a("purchaseToken", purchaseToken).a("appTime", String.valueOf(ts)).a("appSign", sign).b();
        a0 request = (new a0.a()).k("https://vip-api.example:10000/HuaweiService/SubStop").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a((f) (new SubStopCallback(callBack)));
    }

    /**
     * The order is identified only by orderId. No user id is sent.
     */
    public final void cancelOrder(String orderId, VipApiClient.CancelCallback cancelCallBack) {
        m.g(orderId, "orderId");
        m.g(cancelCallBack, "cancelCallBack");
        long ts = com.dalnolin.mediakit.ib.a.b(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        s requestBody = (new s.a(null, 1, null)).a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("appTime", String.valueOf(ts)).a("appSign", sign).a("orderId", orderId).b();
        a0 request = (new a0.a()).k("https://vip-api.example:10000/OrderService/delUnPayOrder?").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a((f) (new CancelOrderCallback(cancelCallBack)));
    }

    /**
     * Sends only the user id plus the signature fields. The reply goes to
     * CancelSubscriptionCallback, whose log tag reads cancellation.
     */
    public final void unRegister(String userId, VipApiClient.CancelCallback cancelCallBack) {
        m.g(userId, "userId");
        m.g(cancelCallBack, "cancelCallBack");
        long ts = com.dalnolin.mediakit.ib.a.b(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        s requestBody = (new s.a(null, 1, null)).a("appId", com.dalnolin.mediakit.e6.a.a.d()).a("userId", userId).a("appTime", String.valueOf(ts)).a("appSign", sign).b();
        a0 request = (new a0.a()).k("https://vip-api.example:10000/OrderService/unRegister?").h(requestBody).b();
        y client = this.httpClient;
        e call = client.w(request);
        call.a((f)(new CancelSubscriptionCallback(cancelCallBack)));
    }


    public VipApiClient() {
        // The same 10-second value is passed to three builder settings. All endpoints share them
        // through httpClient.
        this.httpClient = (new y.a()).L(10L, TimeUnit.SECONDS).c(10L, TimeUnit.SECONDS).N(10L, TimeUnit.SECONDS).b();
    }

    /**
     * The marker argument is unused. This constructor only delegates to the no-arg one.
     */
    public VipApiClient(com.dalnolin.mediakit.hb.g constructorMarker) {
        this();
    }
    /**
     * volatile, so a client assigned inside the holder's lock is seen fully built by threads
     * reading it in the unlocked first check.
     */
    public static volatile VipApiClient instance;
//用定义单例的方式使得成员共享
    public static final VipApiClient getInstance() { return instance;
    }

    /**
     * Replaces the shared client for every later caller, including the holder. Setting null makes
     * the next holder call build a fresh client.
     */
    public static final void setInstance(VipApiClient client){ instance = client;
    }
    /**
     * Double-checked creation. The outer null test skips the lock once a client exists. The inner
     * one stops two threads that both saw null from each building a client.
     */
    public static final class SingletonHolder {
        public final VipApiClient getInstance() {
            if (VipApiClient.getInstance() == null) {
                synchronized (VipApiClient.class) {
                    if (VipApiClient.getInstance() == null) {
                        VipApiClient.setInstance(new VipApiClient((com.dalnolin.mediakit.hb.g) null));
                    }
                    u unit = u.a;
                }
            }

            // Read again here, so a client set with setInstance after creation is what gets
            // returned.
            VipApiClient client = VipApiClient.getInstance();
            m.d(client);
            return client;
        }

        /**
         * Delegates to the static flag, so every holder sees the same value.
         */
        public final boolean isEnabled() {
            return VipApiClient.isEnabled();
        }

        public final void setEnabled(boolean enabled) {
            VipApiClient.setEnabled(enabled);
        }

        public SingletonHolder() {
        }

        public SingletonHolder(com.dalnolin.mediakit.hb.g constructorMarker) {
            this();
        }
    }

    /**
     * error() receives either the server's errorMsg or the fixed busy message.
     */
    public interface OrderCallback {
            void onSuccess(OrderInfo orderInfo);

            void error(String errorResponse);
    }
    public interface LoginCallback {
        void onSuccess(VipUserInfo userInfo);
        void error(String errorResponse);
    }
    public interface PriceCallback {
        void onSuccess(PriceBean priceBean);
        void error(String errorResponse);
    }

    public interface UnpaidOrderCallback {
            void onSuccess(UnpaidOrderInfo unpaidOrderInfo);
            void error(String errorResponse);
        }
    /**
     * Shared by cancelOrder, unRegister, cancelHuaweiSubscription and reportHuaweiPurchase.
     * success() carries no data.
     */
    public interface CancelCallback {
        void success();
        void error(String errorResponse);
    }

    public interface SubmitOrderCallback {
        void onSuccess(SubmitOrderBean submitOrderBean);
        void error(String errorResponse);
    }
    public interface UserInfoCallback {
            void onSuccess(VipUserInfo userInfo);
            void error(String errorResponse);
        }
    public static final boolean isEnabled() {
        return enabled;
    }
    public static final void setEnabled(boolean value) {
        enabled = value;
    }
}
