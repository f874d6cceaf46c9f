/*
 * Sends signed form POSTs to the pay service at PayConfig's base URL and hands each reply to a
 * handler, which parses it and calls back the caller's listener. Every request method follows the
 * same order. It takes the time in whole seconds, derives appSign from it with createSign, and
 * builds a form with appId, appTime and appSign plus its own fields. It then enqueues the request
 * on the shared OkHttpClient so that it runs asynchronously. The handlers read this client's Gson
 * through getGson. One shared instance is created lazily through the static holder, and a static
 * enabled flag is kept alongside it.
 */
package com.zenvivel.paylibrary.vip;

import android.content.Context;
import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.dalnolin.mediakit.dialog.PayConfig;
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
     * Built in the constructor with 10-second timeouts. Each request method reads this field when
     * it sends, so replacing it affects only later requests.
     */
    public OkHttpClient httpClient;
    /**
     * Signer instance used only by createSign.
     */
    public final com.dalnolin.mediakit.b6.d signer = new com.dalnolin.mediakit.b6.d();
    /**
     * Read by the reply handlers through getGson when a reply arrives, not when the request is
     * sent. Swapping it changes how replies still in flight are parsed.
     */
    public com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * Static entry point for the shared client, created when the class is initialized. Its
     * getInstance builds the client on first use.
     */
    public static final VipApiClient.SingletonHolder holder = new VipApiClient.SingletonHolder((kotlin.jvm.internal.DefaultConstructorMarker)null);
    /**
     * Static flag read and written by isEnabled and setEnabled, either directly or through the
     * holder.
     */
    public static boolean enabled;

    /**
     * Every handler class and the inline callback in submitWxOrder parse reply bodies with the
     * Gson returned here.
     */
    public static final com.google.gson.Gson getGson(VipApiClient client) {
        return client.gson;
    }

    /**
     * Requests the fixed price list. Unlike the other methods, the timestamp here does not pass
     * through Boxing.boxLong. The callback is not passed to checkNotNullParameter, and GetPriceCallback tests it for null
     * before every use.
     */
    public final void getFixedPrices(VipApiClient.PriceCallback callback) {
        // Integer division cuts the milliseconds down to whole seconds, so 5_999 ms gives 5. The
        // same ts is both signed and sent as appTime, so the two always match.
        long ts = System.currentTimeMillis() / (long)1000;
        String sign = createSign(ts);
        FormBody.Builder formBuilder = new FormBody.Builder();
        // applicationId and appId come from PayConfig. createSign also appends appId.
        FormBody requestBody = formBuilder.add("appId", PayConfig.INSTANCE.getAppId()).add("appSign", sign).add("appTime", String.valueOf(ts)).add("applicationId", PayConfig.INSTANCE.getApplicationId()).build();
        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/FixedPricesService/GetFixedPricesList").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        // The handler gets this client so it can read gson when the reply arrives. The callback
        // may be null.
        call.enqueue((Callback)(new GetPriceCallback(callback, this)));

    }

    //登录接口
    public final void loginByWx(String packageName, String code, VipApiClient.LoginCallback loginCallback) {
        // All three arguments are checked first, so a null throws on the calling thread before any
        // request is built. code is forwarded as given, and LoginWxCallback turns the reply into a
        // VipUserInfo.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(loginCallback, "loginCallback");
        // boxLong wraps the seconds in a Long that is unboxed straight back, so ts holds the same
        // value a plain division would give.
        long ts = kotlin.coroutines.jvm.internal.Boxing.boxLong(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        FormBody requestBody = (new FormBody.Builder()).add("appId", PayConfig.INSTANCE.getAppId()).add("packageName", packageName).add("appTime", String.valueOf(ts)).add("appSign", sign).add("code", code).build();
        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/OrderService/LoginByWX?").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        call.enqueue((Callback)(new LoginWxCallback(loginCallback,  this)));
    }

    //查询某一个用户的订单
    public final void queryOrders(String userId, VipApiClient.OrderCallback orderCallBack) {
        // userId and the listener must be non-null. QueryOrderCallback parses the reply into an
        // OrderInfo.
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(orderCallBack, "orderCallBack");
        long ts = kotlin.coroutines.jvm.internal.Boxing.boxLong(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        FormBody requestBody = (new FormBody.Builder()).add("appId", PayConfig.INSTANCE.getAppId()).add("userId", userId).add("appTime", String.valueOf(ts)).add("appSign", sign).build();

        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/OrderService/queryOrderList?").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        call.enqueue((Callback)(new QueryOrderCallback(orderCallBack,  this)));
    }

    //查询未支付订单
    public final void queryUnpaidOrders(String userId, VipApiClient.UnpaidOrderCallback orderCallBack) {
        // Same form as queryOrders but posted to queryUnPayList. QueryUnpaidCallback parses the
        // reply into an UnpaidOrderInfo.
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(orderCallBack, "orderCallBack");
        long ts = kotlin.coroutines.jvm.internal.Boxing.boxLong(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        FormBody requestBody = (new FormBody.Builder()).add("appId", PayConfig.INSTANCE.getAppId()).add("userId", userId).add("appTime", String.valueOf(ts)).add("appSign", sign).build();
        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/OrderService/queryUnPayList?").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        call.enqueue((Callback)(new QueryUnpaidCallback(orderCallBack,  this)));

    }
    //微信登录用户下单
    public final void submitWxOrder(String fixwdPriceId, String wxuserId, VipApiClient.SubmitOrderCallback callback) {
        // Only the two ids go through checkNotNullParameter. callback may be null, and every use of it below is
        // guarded. scene is always ANDROID.
        Intrinsics.checkNotNullParameter(fixwdPriceId, "fixwdPriceId");
        Intrinsics.checkNotNullParameter(wxuserId, "wxuserId");
        long ts = kotlin.coroutines.jvm.internal.Boxing.boxLong(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        // fixwdPriceId is sent as fixedPricesId and wxuserId as userId. applicationId comes from
        // PayConfig, as in getFixedPrices.
        FormBody requestBody = (new FormBody.Builder()).add("appId", PayConfig.INSTANCE.getAppId()).add("applicationId", PayConfig.INSTANCE.getApplicationId()).add("userId", wxuserId).add("appTime", String.valueOf(ts)).add("appSign", sign).add("fixedPricesId", fixwdPriceId).add("scene", "ANDROID").build();
        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/OrderService/submitOrderByUserId").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        // Unlike the other requests, this reply is handled by an inline Callback that captures
        // callback and reads gson through VipApiClient.this. Its checks follow the named handler
        // classes, and OkHttp runs it on a worker thread.
        call.enqueue( new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "e");
                // The IOException is dropped, and with a null listener the failure is ignored.
                if (callback != null) {
                    callback.error("服务器繁忙");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                try {
                      String json = null;
                      // string() consumes the body, so it is read only once. A null body leaves
                      // json null.
                      ResponseBody body = response.body();
                    if (body != null) {
                        json = body.string();
                    }

                    // The body is read once into json. An empty body, or code() other than 200, ends
                    // in the generic busy message.
                    if (json != null && json.length() != 0 && response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(json);
                        // code() == 200 is not enough, because the JSON statusCode must be 200 too.
                        // Otherwise the server's errorMsg is passed on. If statusCode or errorMsg
                        // is missing, org.json throws and the catch reports the busy message.
                        if (jsonObject.getInt("statusCode") == 200) {
                            // The whole body text, status fields included, is given to fromJson with
                            // SubmitOrderBean.class.
                            SubmitOrderBean submitOrderBean = (SubmitOrderBean) VipApiClient.getGson(VipApiClient.this).fromJson(json, SubmitOrderBean.class);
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
                            // errorMsg is read only when there is a listener, so a null callback
                            // cannot make a missing errorMsg throw.
                            if (callback != null) {
                                String errorMsg = jsonObject.getString("errorMsg");
                                Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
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
                    // Gson and JSON errors, a failed body read and exceptions from the listener's
                    // own methods all end here.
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
        // This runs in two stages. With stamp 100, the first input is "100" + secret + "100". Its
        // result plus the value sent as appId is the second input. Changing the order or the
        // stamp changes the sign.
        String tmpSign1 = this.signer.b(stamp + PayConfig.INSTANCE.getAppSecret() + stamp);
        String sign = this.signer.a(tmpSign1 + PayConfig.INSTANCE.getAppId());
        // checkNotNull throws NullPointerException if the signer's a returns null, so callers
        // always receive a string to send as appSign.
        Intrinsics.checkNotNull(sign);
        return sign;
    }


    /**
     * The reply goes to TimeRemainCallback, which tolerates a null callback. Only userid goes
     * through checkNotNullParameter.
     */
    public final void queryUserInfo(String userid, VipApiClient.UserInfoCallback callback) {
        Intrinsics.checkNotNullParameter(userid, "userid");
        long ts = kotlin.coroutines.jvm.internal.Boxing.boxLong(System.currentTimeMillis() / (long)1000);
        String sign = this.createSign(ts);
        FormBody requestBody = (new FormBody.Builder()).add("appId", PayConfig.INSTANCE.getAppId()).add("userId", userid).add("appTime", String.valueOf(ts)).add("appSign", sign).build();
        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/OrderService/queryUserInfo?").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        call.enqueue((Callback)(new TimeRemainCallback(callback,  this)));
    }

    /**
     * All six arguments are checked before anything is sent. The form adds the app's package name
     * from cxt, a fixed type of "2", and purchaseData and signature exactly as given.
     * HwReportCallback then calls success() or error() on callBack.
     */
    public final void reportHuaweiPurchase(Context cxt, String userId, String priceId, String purchaseData, String signature, VipApiClient.CancelCallback callBack) {
        Intrinsics.checkNotNullParameter(cxt, "cxt");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(priceId, "priceId");
        Intrinsics.checkNotNullParameter(purchaseData, "purchaseData");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        long ts = kotlin.coroutines.jvm.internal.Boxing.boxLong(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        FormBody requestBody = (new FormBody.Builder()).add("appId", PayConfig.INSTANCE.getAppId()).add("applicationId", PayConfig.INSTANCE.getApplicationId()).add("userId", userId).add("packageName", cxt.getPackageName()).add("priceId", priceId).add("type", "2").add("purchaseData", purchaseData).add("signature", signature).add("appTime", String.valueOf(ts)).add("appSign", sign).build();
        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/HuaweiService/reportPurchase").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        call.enqueue((Callback)(new HwReportCallback(callBack)));
    }


    /**
     * Every argument is null-checked first. openid is sent as openId and displayName as nickname,
     * together with the app's package name. LoginHwCallback parses the reply into a VipUserInfo.
     */
    public final void loginByHuawei(Context cxt, String code, String openid, String unionId, String displayName, VipApiClient.LoginCallback callBack) {
        Intrinsics.checkNotNullParameter(cxt, "cxt");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(openid, "openid");
        Intrinsics.checkNotNullParameter(unionId, "unionId");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        long ts = kotlin.coroutines.jvm.internal.Boxing.boxLong(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        FormBody requestBody = (new FormBody.Builder()).add("appId", PayConfig.INSTANCE.getAppId()).add("packageName", cxt.getPackageName()).add("appTime", String.valueOf(ts)).add("appSign", sign).add("code", code).add("openId", openid).add("unionId", unionId).add("nickname", displayName).build();
        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/HuaweiService/LoginByHuawei?").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        call.enqueue((Callback)(new LoginHwCallback(callBack,  this)));
    }

    /**
     * Posts the subscription id, purchase token and package name to the SubStop endpoint.
     * SubStopCallback reports the outcome on callBack, which must be non-null like the other
     * arguments.
     */
    public final void cancelHuaweiSubscription( Context cxt, String userId, String subscriptionId, String purchaseToken, VipApiClient.CancelCallback callBack) {
        Intrinsics.checkNotNullParameter(cxt, "cxt");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(subscriptionId, "subscriptionId");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        long ts = kotlin.coroutines.jvm.internal.Boxing.boxLong(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        FormBody requestBody = (new FormBody.Builder()).add("appId", PayConfig.INSTANCE.getAppId()).add("applicationId", PayConfig.INSTANCE.getApplicationId()).add("userId", userId).add("packageName", cxt.getPackageName()).add("subscriptionId", subscriptionId).add("purchaseToken", purchaseToken).add("appTime", String.valueOf(ts)).add("appSign", sign).build();
        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/HuaweiService/SubStop").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        call.enqueue((Callback)(new SubStopCallback(callBack)));
    }

    /**
     * Sends only orderId with the signed fields, to delUnPayOrder. CancelOrderCallback reports the
     * result.
     */
    public final void cancelOrder(String orderId, VipApiClient.CancelCallback cancelCallBack) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(cancelCallBack, "cancelCallBack");
        long ts = kotlin.coroutines.jvm.internal.Boxing.boxLong(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        FormBody requestBody = (new FormBody.Builder()).add("appId", PayConfig.INSTANCE.getAppId()).add("appTime", String.valueOf(ts)).add("appSign", sign).add("orderId", orderId).build();
        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/OrderService/delUnPayOrder?").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        call.enqueue((Callback)(new CancelOrderCallback(cancelCallBack)));
    }

    /**
     * Sends userId with the signed fields. CancelSubscriptionCallback reports the result on
     * cancelCallBack.
     */
    public final void unRegister(String userId, VipApiClient.CancelCallback cancelCallBack) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(cancelCallBack, "cancelCallBack");
        long ts = kotlin.coroutines.jvm.internal.Boxing.boxLong(System.currentTimeMillis() / (long)1000);
        String sign = createSign(ts);
        FormBody requestBody = (new FormBody.Builder()).add("appId", PayConfig.INSTANCE.getAppId()).add("userId", userId).add("appTime", String.valueOf(ts)).add("appSign", sign).build();
        Request request = (new Request.Builder()).url(PayConfig.INSTANCE.getApiBaseUrl() + "/OrderService/unRegister?").post(requestBody).build();
        OkHttpClient client = this.httpClient;
        Call call = client.newCall(request);
        call.enqueue((Callback)(new CancelSubscriptionCallback(cancelCallBack)));
    }


    /**
     * Read, connect and write timeouts are each 10 seconds. A call that exceeds one fails with an
     * IOException, which every handler reports as the busy message when a listener is present.
     */
    public VipApiClient() {
        this.httpClient = (new OkHttpClient.Builder()).readTimeout(10L, TimeUnit.SECONDS).connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).build();
    }

    /**
     * The marker is ignored. The holder uses this form to build the shared client.
     */
    public VipApiClient(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
        this();
    }
    /**
     * Volatile, so a thread that sees a non-null value in the holder's unlocked first check also
     * sees the fully built client.
     */
    public static volatile VipApiClient instance;
//用定义单例的方式使得成员共享
    public static final VipApiClient getInstance() { return instance;
    }

    /**
     * Replaces the shared client without taking the lock. Setting null makes the holder build a
     * new one on its next call.
     */
    public static final void setInstance(VipApiClient client){ instance = client;
    }
    /**
     * Reached through the static holder field. It handles lazy creation of the shared client and
     * mirrors the static enabled flag.
     */
    public static final class SingletonHolder {
        public final VipApiClient getInstance() {
            // Double-checked locking: the unlocked test skips the lock once a client exists. The
            // test inside the lock stops two threads that both saw null from each building one.
            if (VipApiClient.getInstance() == null) {
                synchronized (VipApiClient.class) {
                    if (VipApiClient.getInstance() == null) {
                        VipApiClient.setInstance(new VipApiClient((kotlin.jvm.internal.DefaultConstructorMarker) null));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }

            // The field is read again instead of keeping the new object, so a client set through
            // setInstance in the meantime is what gets returned. checkNotNull throws if the field
            // is null.
            VipApiClient client = VipApiClient.getInstance();
            Intrinsics.checkNotNull(client);
            return client;
        }

        public final boolean isEnabled() {
            return VipApiClient.isEnabled();
        }

        public final void setEnabled(boolean enabled) {
            VipApiClient.setEnabled(enabled);
        }

        public SingletonHolder() {
        }

        public SingletonHolder(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Listener for queryOrders. error() gets either the server's errorMsg or the busy message.
     */
    public interface OrderCallback {
            void onSuccess(OrderInfo orderInfo);

            void error(String errorResponse);
    }
    /**
     * Shared by loginByWx and loginByHuawei, both of which require a non-null listener.
     */
    public interface LoginCallback {
        void onSuccess(VipUserInfo userInfo);
        void error(String errorResponse);
    }
    /**
     * Listener for getFixedPrices. It may be null, and GetPriceCallback tests it before each call.
     */
    public interface PriceCallback {
        void onSuccess(PriceBean priceBean);
        void error(String errorResponse);
    }

    /**
     * Listener for queryUnpaidOrders, reported through QueryUnpaidCallback.
     */
    public interface UnpaidOrderCallback {
            void onSuccess(UnpaidOrderInfo unpaidOrderInfo);
            void error(String errorResponse);
        }
    /**
     * Used by cancelOrder, unRegister, reportHuaweiPurchase and cancelHuaweiSubscription.
     * success() carries no data, and error() gets the server's errorMsg or the busy message.
     */
    public interface CancelCallback {
        void success();
        void error(String errorResponse);
    }

    /**
     * Listener for submitWxOrder. It may be null, and the inline callback tests it before every
     * call.
     */
    public interface SubmitOrderCallback {
        void onSuccess(SubmitOrderBean submitOrderBean);
        void error(String errorResponse);
    }
    /**
     * Listener for queryUserInfo. Null is allowed, since TimeRemainCallback tests it each time.
     */
    public interface UserInfoCallback {
            void onSuccess(VipUserInfo userInfo);
            void error(String errorResponse);
        }
    /**
     * Static, so every client and the holder see the same value.
     */
    public static final boolean isEnabled() {
        return enabled;
    }
    public static final void setEnabled(boolean value) {
        enabled = value;
    }
}
