/*
 * Shows the user's unpaid VIP orders in a horizontal list and lets them cancel the selected order
 * or pay for it through WeChat. loadData fetches orders into orderInfo, and updateOrderList
 * rebuilds the adapter and preselects the first entry, keeping selectedOrderId and selectedFpId in
 * step with the list. Buying submits an order for selectedFpId, going through a login screen when
 * no user id is stored, then passes the returned signing data to the WeChat SDK. A payment result
 * carried in an intent can re-read membership expiry, drop the paid order, or refetch the list;
 * with no orders left the activity clears VIP and closes.
 */
package com.zenvivel.paylibrary.vip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.dialog.PayConfig;
import com.dalnolin.mediakit.dialog.UserPrefs;
import com.dalnolin.mediakit.dialog.VipDialogHelper;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.paylibrary.R;
import com.zenvivel.paylibrary.vip.VipApiClient;
import com.zenvivel.paylibrary.vip.adapter.UnpaidAdapter;
import com.zenvivel.paylibrary.vip.bean.SubmitOrderBean;
import com.zenvivel.paylibrary.vip.bean.UnpaidOrderInfo;
import com.zenvivel.paylibrary.vip.bean.VipUserInfo;
import com.zenvivel.umlibrary.UMPostUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public final class VipUnpaidActivity extends AppCompatActivity {
    public ImageView mBack;
    public RelativeLayout mTitleBg;
    public TextView mVipOrderCancel;
    public RecyclerView mRecyclerView;
    /**
     * Read only by finishWithResult; when true, the back arrow and the system back button finish
     * with RESULT_OK (-1), otherwise the caller gets the default canceled result.
     */
    public boolean resultOk;
    public TextView mVipOrderBuy;
    public TextView mProblem;
    public UnpaidAdapter adapter;
    public IWXAPI wxApi;
    public UnpaidOrderInfo orderInfo;
    /**
     * An empty string means nothing is selected, and both click handlers test the length before
     * acting. The adapter listener, updateOrderList and removeSelectedOrder set this id together
     * with selectedFpId from the same list entry.
     */
    public String selectedOrderId = "";
    public String selectedFpId = "";
    /**
     * Launcher for the login screen; its result is routed to onLoginResult, which retries the
     * purchase.
     */
    public ActivityResultLauncher loginLauncher;

    public VipUnpaidActivity() {
        // Registered in the constructor because the Activity Result API requires registration
        // before the activity is started; registering later, for example inside a click handler,
        // throws IllegalStateException.
        ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onLoginResult(this, result)
        );
        Intrinsics.checkNotNullExpressionValue(activityResultLauncher, "registerForActivityResult(...)");
        this.loginLauncher = activityResultLauncher;
    }

    /**
     * Cancelling needs only an order id; with none selected a toast is shown and no request is
     * sent.
     */
    public static final void onCancelOrderClicked(VipUnpaidActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (activity.selectedOrderId.length() > 0) {
            activity.cancelOrder();
        } else {
            Toast.makeText(activity.getApplicationContext(), "未选择VIP套餐", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Buying checks the package id rather than the order id because submitOrder sends
     * selectedFpId; a first entry whose fpId was missing leaves it empty and is blocked here.
     */
    public static final void onBuyClicked(VipUnpaidActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (activity.selectedFpId.length() > 0) {
            activity.submitOrder();
        } else {
            Toast.makeText(activity.getApplicationContext(), "未选择VIP套餐", Toast.LENGTH_SHORT).show();
        }
    }

    public static final void onProblemClicked(VipUnpaidActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent(activity.getApplicationContext(), PurchaseDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reads the payment outcome from intent extras, ignoring a null intent. A true success flag
     * logs an analytics event and re-checks membership; the cancel flag defaults to true, so the
     * order list is refetched unless the intent explicitly sets it to false. Both branches can run
     * for the same intent.
     */
    private final void handlePayResult(Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra("vip_pay_success", false)) {
                UMPostUtils utils = UMPostUtils.INSTANCE;
                Context appContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                utils.onEvent(appContext, "unpaid_purchase_success");
                // checkVipStatus reads the UserPrefs id, so with no stored id the success event is
                // logged but nothing else changes.
                checkVipStatus();
            }
            if (intent.getBooleanExtra("vip_pay_cancel", true)) {
                // Takes the user id from VIP_API_PAY here, not from UserPrefs.
                String userId = VIP_API_PAY.getInstance().getUserId(this);
                Intrinsics.checkNotNullExpressionValue(userId, "getUserId(...)");
                fetchUnpaidOrders(userId);
            }
        }
    }

    /**
     * Receives the login screen's result; -1 is Activity.RESULT_OK, so the order is submitted
     * again only after a successful login, and any other result code leaves the screen as it was.
     */
    public static final void onLoginResult(VipUnpaidActivity activity, ActivityResult result) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (result.getResultCode() == -1) {
            activity.submitOrder();
        }
    }

    /**
     * Creates a new IWXAPI on every call and registers the configured app id before checking
     * support. All signing fields come from the server's order response; a null data section makes
     * checkNotNull throw before any request is sent.
     */
    private final void startWechatPay(SubmitOrderBean bean) {
        wxApi = WXAPIFactory.createWXAPI(this, PayConfig.INSTANCE.getWeixinAppid());
        Intrinsics.checkNotNull(wxApi);
        PayConfig appConfig = PayConfig.INSTANCE;
        IWXAPI iWXAPI = wxApi;
        Intrinsics.checkNotNull(iWXAPI);
        iWXAPI.registerApp(appConfig.getWeixinAppid());

        IWXAPI iWXAPI2 = wxApi;
        Intrinsics.checkNotNull(iWXAPI2);
        // A pay request is sent only when the installed WeChat reports a support level at or above
        // this threshold; a lower value shows a failure toast instead.
        if (iWXAPI2.getWXAppSupportAPI() >= 570425345) {
            PayReq request = new PayReq();
            SubmitOrderBean.DataBean dataBean = bean.getData();
            Intrinsics.checkNotNull(dataBean);
            request.appId = dataBean.getAppid();
            SubmitOrderBean.DataBean dataBean2 = bean.getData();
            Intrinsics.checkNotNull(dataBean2);
            request.partnerId = dataBean2.getPartnerid();
            SubmitOrderBean.DataBean dataBean3 = bean.getData();
            Intrinsics.checkNotNull(dataBean3);
            request.prepayId = dataBean3.getPrepayid();
            // Fixed package string expected by the WeChat app-pay request; unlike the other fields
            // it is not read from the response.
            request.packageValue = "Sign=WXPay";
            SubmitOrderBean.DataBean dataBean4 = bean.getData();
            Intrinsics.checkNotNull(dataBean4);
            request.nonceStr = dataBean4.getNoncestr();
            SubmitOrderBean.DataBean dataBean5 = bean.getData();
            Intrinsics.checkNotNull(dataBean5);
            request.timeStamp = dataBean5.getTimestamp();
            SubmitOrderBean.DataBean dataBean6 = bean.getData();
            Intrinsics.checkNotNull(dataBean6);
            request.sign = dataBean6.getSign();

            IWXAPI iWXAPI3 = wxApi;
            Intrinsics.checkNotNull(iWXAPI3);
            // sendReq hands the request to WeChat and returns; nothing in this method waits for
            // the payment outcome.
            iWXAPI3.sendReq(request);
        } else {
            Toast.makeText(getApplicationContext(), "微信打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after a reported payment success and does nothing without a stored user id. Otherwise
     * it first drops the selected order locally, then queries the server for membership data.
     * removeSelectedOrder may itself finish the activity when no orders remain; the query is still
     * issued.
     */
    private final void checkVipStatus() {
        UserPrefs userStore = UserPrefs.INSTANCE;
        Context appContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        String userId = userStore.getUserId(appContext);
        if (userId.length() > 0) {
            removeSelectedOrder();

            VipApiClient.holder.getInstance().queryUserInfo(userId, new VipApiClient.UserInfoCallback() {
                public static final void showErrorToast(VipUnpaidActivity activity, String msg) {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(msg, "$msg");
                    Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }

                public static final void applyUserInfo(VipUnpaidActivity activity, VipUserInfo bean) {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(bean, "$bean");

                    // Read before setVipTime so the message can tell a first purchase from a
                    // renewal.
                    boolean wasVip = VIP_API_PAY.getInstance().isVip(activity.getApplicationContext());
                    VipUserInfo.DataBean dataBean = bean.getData();

                    // Any level of the response may be null; a missing part leaves expireTime
                    // null, which fails the check below.
                    VipUserInfo.User userDo = dataBean != null ? dataBean.getUserDo() : null;
                    Long expireTime = userDo != null ? userDo.getCustomerMemberExpireTime() : null;

                    // Expiry counts only when present and later than the response timestamp
                    // multiplied by 1000. Example: timeStamp 100 gives 100000, so expireTime
                    // 150000 passes and 90000 does not; on failure nothing is stored and no dialog
                    // appears.
                    boolean checkExpiry = expireTime != null && expireTime > bean.getTimeStamp() * 1000;

                    if (checkExpiry && expireTime != null) {
                        UserPrefs userStore = UserPrefs.INSTANCE;
                        Context appContext = activity.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                        userStore.setVipTime(appContext, expireTime);

                        String message = !wasVip
                                ? "恭喜您成为尊贵的VIP用户"
                                : "恭喜您续费尊贵的VIP成功";

                        // Confirming the dialog fires the global VIP refresh callback and closes
                        // this screen through LoginRefreshCallback.
                        VipDialogHelper.INSTANCE.showBuyDialog(
                                activity,
                                message,
                                new LoginRefreshCallback(activity)
                        );
                    }
                }

                @Override
                public void onSuccess(VipUserInfo bean) {
                    Intrinsics.checkNotNullParameter(bean, "bean");
                    // Both outcomes are posted with runOnUiThread before any dialog or toast is
                    // shown.
                    VipUnpaidActivity.this.runOnUiThread(() -> applyUserInfo(VipUnpaidActivity.this, bean));
                }

                @Override
                public void error(String msg) {
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    VipUnpaidActivity.this.runOnUiThread(() -> showErrorToast(VipUnpaidActivity.this, msg));
                }
            });
        }
    }

    /**
     * Submits a WeChat order for selectedFpId using the UserPrefs user id. Without a stored id it
     * shows a bind dialog whose confirm launches the login screen; onLoginResult then calls this
     * method again, so the id check repeats after login. The analytics event is logged only when a
     * request is actually sent.
     */
    private final void submitOrder() {
        UserPrefs userStore = UserPrefs.INSTANCE;
        Context appContext2 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext2, "getApplicationContext(...)");
        String userId = userStore.getUserId(appContext2);

        if (userId.length() > 0) {
            UMPostUtils utils = UMPostUtils.INSTANCE;
            Context appContext3 = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext3, "getApplicationContext(...)");
            utils.onEvent(appContext3, "unpaid_order_purchase");

            VipApiClient.holder.getInstance().submitWxOrder(selectedFpId, userId, new VipApiClient.SubmitOrderCallback() {
                public static final void showErrorToast(VipUnpaidActivity activity, String msg) {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(msg, "$msg");
                    Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }

                public static final void startPay(VipUnpaidActivity activity, SubmitOrderBean bean) {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(bean, "$bean");
                    VipUnpaidActivity.invokeWechatPay(activity, bean);
                }

                @Override
                public void onSuccess(SubmitOrderBean bean) {
                    Intrinsics.checkNotNullParameter(bean, "bean");
                    // The order response is posted to the UI thread and handed to startWechatPay;
                    // an error shows the callback's message as a toast.
                    VipUnpaidActivity.this.runOnUiThread(() -> startPay(VipUnpaidActivity.this, bean));

                }

                @Override
                public void error(String msg) {
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    VipUnpaidActivity.this.runOnUiThread(() -> showErrorToast(VipUnpaidActivity.this, msg));
                }
            });
        } else {
            VipDialogHelper.INSTANCE.showBindDialog(this, new VipDialogHelper.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(VipUnpaidActivity.this.getApplicationContext(), VipLogInActivity.class);
                    VipUnpaidActivity.getLoginLauncher(VipUnpaidActivity.this).launch(intent);
                }
            });
        }
    }

    /**
     * Static bridges that let the anonymous callbacks reach this activity's private members; each
     * one forwards a single call, read or assignment unchanged.
     */
    public static final void invokeOrderRemoval(VipUnpaidActivity activity) {
        activity.removeSelectedOrder();
    }

    public static final ActivityResultLauncher getLoginLauncher(VipUnpaidActivity activity) {
        return activity.loginLauncher;
    }

    public static final void invokeWechatPay(VipUnpaidActivity activity, SubmitOrderBean bean) {
        activity.startWechatPay(bean);
    }

    public static final void invokeRefreshList(VipUnpaidActivity activity) {
        activity.updateOrderList();
    }

    public static final void setSelectedFpId(VipUnpaidActivity activity, String fpId) {
        activity.selectedFpId = fpId;
    }

    public static final void setSelectedOrderId(VipUnpaidActivity activity, String orderId) {
        activity.selectedOrderId = orderId;
    }

    public static final void setOrderInfo(VipUnpaidActivity activity, UnpaidOrderInfo info) {
        activity.orderInfo = info;
    }

    /**
     * Shared by the back arrow and the system back button so both return the same result code.
     */
    private final void finishWithResult() {
        if (resultOk) {
            setResult(-1);
        }
        finish();
    }

    /**
     * Fetches with the id from VIP_API_PAY, whereas submit and status checks read UserPrefs.
     * handlePayResult then processes the launch intent, which normally triggers a second fetch.
     */
    private final void loadData() {
        String userId = VIP_API_PAY.getInstance().getUserId(this);
        Intrinsics.checkNotNullExpressionValue(userId, "getUserId(...)");
        fetchUnpaidOrders(userId);
        Intent intent = getIntent();
        handlePayResult(intent);
    }

    /**
     * Binds views and click handlers; onCreate runs it before loadData, since fetched results feed
     * updateOrderList, which uses mRecyclerView and mVipOrderCancel.
     */
    private final void initViews() {
        View findViewById = findViewById(R.id.vip_unpay_back);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        mBack = (ImageView) findViewById;

        ImageView backview = mBack;
        if (backview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBack");
            backview = null;
        }
        backview.setOnClickListener(view -> onBackClicked(this, view));
        View findViewById2 = findViewById(R.id.vip_order_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        mVipOrderCancel = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.title_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        mTitleBg = (RelativeLayout) findViewById3;
        View findViewById4 = findViewById(R.id.vip_un_pay_recyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        mRecyclerView = (RecyclerView) findViewById4;
        View findViewById5 = findViewById(R.id.un_vip_problem);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        mProblem = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.un_buy_btn);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        mVipOrderBuy = (TextView) findViewById6;

        View backgroundColor = mTitleBg;
        if (backgroundColor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBg");
            backgroundColor = null;
        }
        // The title bar color comes from PayConfig rather than from the layout.
        backgroundColor.setBackgroundColor(PayConfig.INSTANCE.getTitleColor());

        TextView cancelView = mVipOrderCancel;
        if (cancelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVipOrderCancel");
            cancelView = null;
        }
        cancelView.setOnClickListener(view -> onCancelOrderClicked(this, view));

        TextView buyView = mVipOrderBuy;
        if (buyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVipOrderBuy");
            buyView = null;
        }
        buyView.setOnClickListener(view -> onBuyClicked(this, view));

        TextView problemView = this.mProblem;
        if (problemView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProblem");
            problemView = null;
        }
        problemView.setOnClickListener(view -> onProblemClicked(this, view));
    }

    public static final void onBackClicked(VipUnpaidActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finishWithResult();
    }

    /**
     * Rebuilds the list from orderInfo after each fetch. With at least one order it installs a
     * horizontal layout manager, shows the cancel button, creates a new UnpaidAdapter and selects
     * the first order. With a null or empty list it only hides the cancel button and leaves any
     * previous adapter in place.
     */
    public final void updateOrderList() {
        UnpaidOrderInfo info = orderInfo;
        ArrayList<UnpaidOrderInfo.DataBean> data = info != null ? info.getData() : null;
        if (data != null && !data.isEmpty()) {
            RecyclerView recyclerView = mRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                recyclerView = null;
            }
            // Layout manager and adapter are replaced on every rebuild, so a refetch always resets
            // the selection to the first entry.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mVipOrderCancel.setVisibility(View.VISIBLE);
            UnpaidOrderInfo adapterInfo = orderInfo;
            Intrinsics.checkNotNull(adapterInfo);
            adapter = new UnpaidAdapter(adapterInfo);
            Intrinsics.checkNotNull(adapter);
            adapter.setOnCheckedVipChangeListener(new UnpaidAdapter.UnpaidVipChangeListener() {
                @Override
                public void onVipSelected(UnpaidOrderInfo.DataBean data, int position) {
                    Intrinsics.checkNotNullParameter(data, "data");
                    String orderId = data.getOrderId();
                    Intrinsics.checkNotNull(orderId);
                    VipUnpaidActivity.setSelectedOrderId(VipUnpaidActivity.this, orderId);
                    String fpId = data.getFpId();
                    Intrinsics.checkNotNull(fpId);
                    VipUnpaidActivity.setSelectedFpId(VipUnpaidActivity.this, fpId);
                }
            });

            RecyclerView recyclerView2 = mRecyclerView;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                recyclerView2 = null;
            }
            recyclerView2.setAdapter(adapter);

            // Preselect the first order; missing values fall back to empty strings
            UnpaidOrderInfo orderInfoFirst = orderInfo;
            Intrinsics.checkNotNull(orderInfoFirst);
            ArrayList<UnpaidOrderInfo.DataBean> firstList = orderInfoFirst.getData();
            UnpaidOrderInfo.DataBean firstOrder = firstList != null ? firstList.get(0) : null;
            String firstOrderId = firstOrder != null ? firstOrder.getOrderId() : null;
            // Example: for a list [X, Y], X's order id and package id become the selection, so Buy
            // and Cancel act on X until another entry is tapped.
            selectedOrderId = firstOrderId != null ? firstOrderId : "";

            UnpaidOrderInfo orderInfoFirstFp = orderInfo;
            Intrinsics.checkNotNull(orderInfoFirstFp);
            ArrayList<UnpaidOrderInfo.DataBean> firstFpList = orderInfoFirstFp.getData();
            UnpaidOrderInfo.DataBean firstFpOrder = firstFpList != null ? firstFpList.get(0) : null;
            String firstFpId = firstFpOrder != null ? firstFpOrder.getFpId() : null;
            selectedFpId = firstFpId != null ? firstFpId : "";
        } else {
            TextView hideView = mVipOrderCancel;
            if (hideView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mVipOrderCancel");
                hideView = null;
            }
            // INVISIBLE hides the button but keeps its layout space.
            hideView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Routes the system back button through finishWithResult so its result code matches the back
     * arrow's.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * VipApiClient.setEnabled(true) is called before loadData issues the first request, and
     * initViews must come before loadData.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_unpaid_vip);
        VipApiClient.setEnabled(true);
        initViews();
        loadData();
    }

    /**
     * Dismisses any dialog shown through VipDialogHelper so it does not outlive this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VipDialogHelper.INSTANCE.dismissDialog();
    }

    /**
     * Later intents delivered to this existing instance are handled like the launch intent; only
     * their payment extras are read, and getIntent keeps returning the original intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePayResult(intent);
    }

    /**
     * Logs an analytics event, then cancels selectedOrderId on the server. Only on success is the
     * order dropped locally, after a cancelled toast, through removeSelectedOrder. Callers must
     * ensure an order is selected, as onCancelOrderClicked does.
     */
    public final void cancelOrder() {
        UMPostUtils utils = UMPostUtils.INSTANCE;
        Context appContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        utils.onEvent(appContext, "unpaid_cancel_order");

        VipApiClient.holder.getInstance().cancelOrder(selectedOrderId, new VipApiClient.CancelCallback() {
            public static final void showErrorToast(VipUnpaidActivity activity, String msg) {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(msg, "$msg");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            public static final void removeOrder(VipUnpaidActivity activity) {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity.getApplicationContext(), "已取消", Toast.LENGTH_SHORT).show();
                VipUnpaidActivity.invokeOrderRemoval(activity);
            }

            @Override
            public void error(String msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                VipUnpaidActivity.this.runOnUiThread(() -> showErrorToast(VipUnpaidActivity.this, msg));
            }

            @Override
            public void success() {
                VipUnpaidActivity.this.runOnUiThread(() -> removeOrder(VipUnpaidActivity.this));
            }
        });
    }

    /**
     * Removes the entry matching selectedOrderId from orderInfo and notifies the adapter; with no
     * match the list is unchanged. If entries remain, the first becomes the selection. Otherwise
     * it shows a toast, clears the stored VIP flag, fires the global refresh callback and
     * finishes. Example: [A, B, C] with B selected leaves [A, C], with A selected at position 0.
     */
    public final void removeSelectedOrder() {
        UnpaidOrderInfo info = orderInfo;
        ArrayList<UnpaidOrderInfo.DataBean> data = info != null ? info.getData() : null;

        if (data != null && !data.isEmpty()) {
            Intrinsics.checkNotNull(orderInfo);
            ArrayList<UnpaidOrderInfo.DataBean> dataList = orderInfo.getData();
            Intrinsics.checkNotNull(dataList);
            // Size is read once, and the loop breaks right after a removal, so it never indexes
            // past the shortened list.
            int size = dataList.size();

            for (int index = 0; index < size; index++) {
                String selectedId = selectedOrderId;

                Intrinsics.checkNotNull(orderInfo);
                ArrayList<UnpaidOrderInfo.DataBean> orderData = orderInfo.getData();
                Intrinsics.checkNotNull(orderData);
                UnpaidOrderInfo.DataBean dataBean = orderData.get(index);
                Intrinsics.checkNotNull(dataBean);

                if (Intrinsics.areEqual(selectedId, dataBean.getOrderId())) {
                    Intrinsics.checkNotNull(orderInfo);
                    ArrayList<UnpaidOrderInfo.DataBean> orderData2 = orderInfo.getData();
                    Intrinsics.checkNotNull(orderData2);
                    orderData2.remove(index);

                    RecyclerView.Adapter adapter2 = adapter;
                    if (adapter2 != null) {
                        adapter2.notifyItemRemoved(index);
                    }
                    break;
                }
            }

            UnpaidOrderInfo info2 = orderInfo;
            ArrayList<UnpaidOrderInfo.DataBean> data2 = info2 != null ? info2.getData() : null;
            if (data2 != null && !data2.isEmpty()) {
                Intrinsics.checkNotNull(orderInfo);
                ArrayList<UnpaidOrderInfo.DataBean> dataList2 = orderInfo.getData();
                Intrinsics.checkNotNull(dataList2);

                // The order id and package id are refreshed here. The adapter is moved to position
                // 0 to match them.
                UnpaidOrderInfo.DataBean firstOrder = dataList2.get(0);
                Intrinsics.checkNotNull(firstOrder);

                String orderId = firstOrder.getOrderId();
                // Unlike fpId below, a null orderId here throws instead of falling back to an
                // empty string.
                Intrinsics.checkNotNull(orderId);
                selectedOrderId = orderId;
                String fpId = firstOrder.getFpId();
                selectedFpId = fpId != null ? fpId : "";

                UnpaidAdapter adapter3 = adapter;
                if (adapter3 != null) {
                    adapter3.setSelectedPosition(0);
                }
                return;
            }
        }

        // No unpaid orders left
        Toast.makeText(getApplicationContext(), "已经没有未支付订单啦", Toast.LENGTH_SHORT).show();

        // This tail is also reached when orderInfo is null or already empty, for example after a
        // payment success that arrives before the first fetch returns.
        UserPrefs userStore = UserPrefs.INSTANCE;
        Context appContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        userStore.setVip(appContext, false);

        VIP_API_PAY.VipRefreshCallBack callback = VIP_API_PAY.getInstance().getVipRefreshCallBack();
        if (callback != null) {
            callback.refresh();
        }

        finish();
    }

    /**
     * Queries unpaid orders for the given user id. On success the result is stored in orderInfo on
     * the callback's thread first, then updateOrderList is posted to the UI thread, so the rebuild
     * reads the new data; an error shows the callback's message as a toast.
     */
    public final void fetchUnpaidOrders(String userId) {
        VipApiClient.holder.getInstance().queryUnpaidOrders(userId, new VipApiClient.UnpaidOrderCallback() {
            public static final void showErrorToast(VipUnpaidActivity activity, String msg) {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(msg, "$msg");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            public static final void refreshList(VipUnpaidActivity activity) {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                VipUnpaidActivity.invokeRefreshList(activity);
            }

            @Override
            public void onSuccess(UnpaidOrderInfo bean) {
                Intrinsics.checkNotNullParameter(bean, "bean");
                VipUnpaidActivity.setOrderInfo(VipUnpaidActivity.this, bean);
                VipUnpaidActivity.this.runOnUiThread(() -> refreshList(VipUnpaidActivity.this));
            }

            @Override
            public void error(String msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                VipUnpaidActivity.this.runOnUiThread(() -> showErrorToast(VipUnpaidActivity.this, msg));
            }
        });
    }
}
