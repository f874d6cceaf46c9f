/*
 * Shows the signed-in member page: user name and avatar, VIP state with days left, the order
 * history, and buttons to log out or cancel the account. onCreate binds the views, then
 * refreshUserInfo reads the stored user data and loads orders from the server. When Huawei pay is
 * enabled, it also hands this activity to a subscription presenter, and updateProductStatus stores
 * the subscription id, token and auto-renew flag that the cancel flow reads later. Cancelling goes
 * through a confirm dialog, an optional Huawei subscription cancel, the server unregister call and
 * then a local logout. Leaving by back or logout reports RESULT_OK and fires the global refresh
 * callback only when mUpdateUserInfo was set.
 */
package com.zenvivel.paylibrary.vip.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.dialog.PayConfig;
import com.dalnolin.mediakit.dialog.VipDialogHelper;
import com.dalnolin.mediakit.dialog.UserPrefs;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.zenvivel.paylibrary.R;
import com.zenvivel.paylibrary.vip.VipApiClient;
import com.zenvivel.paylibrary.vip.adapter.VipMyOrderAdapter;
import com.zenvivel.paylibrary.vip.bean.OrderInfo;
import com.zenvivel.umlibrary.UMPostUtils;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.bratalia.hwpaylib.bean.InAppPurchaseBean;
import com.bratalia.hwpaylib.subscription.SubscriptionContract;
import com.bratalia.hwpaylib.subscription.SubscriptionPresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class VipMyActivity extends AppCompatActivity implements SubscriptionContract.View {
    public ImageView mBack;
    public TextView mContactUs;
    public ImageView mTitleBg;
    public ImageView mIcon;
    public TextView mName;
    public RelativeLayout mNoVipLayout;
    public RelativeLayout mIsVipLayout;
    public LinearLayout mNoPayRecordLayout;
    public RecyclerView mRecyclerView;
    public TextView mVipDesc;
    public TextView mVipExpire;
    public Button mLogOut;
    public Button mCancellation;

    /**
     * Set after a successful return from the purchase screen or after logout; finishWithResult
     * reads it to decide whether the caller gets RESULT_OK and the refresh callback fires.
     */
    public boolean mUpdateUserInfo;
    public VipMyOrderAdapter mOrderAdapter;
    // 是否自动续订
    public boolean autoRenewing;

    /**
     * Replaced with a new presenter on each loadSubscriptions call.
     */
    public SubscriptionContract.Presenter mPresenter;
    /**
     * Plan keys passed to the presenter; loadOrders maps the same three strings to display titles.
     */
    public final List<String> plans = kotlin.collections.CollectionsKt.listOf(new String[]{"month", "season", "year"});
    // 华为内购 订阅id
    public String subscriptionId = "";
    // 华为内购 订阅token
    public String purchaseToken = "";

    /**
     * Registered as a field initializer, so registration happens before the activity starts, which
     * the Activity Result API requires. Only RESULT_OK from VipBuyActivity triggers a refresh; any
     * other result leaves the page as it was.
     */
    public final ActivityResultLauncher<Intent> buyLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    mUpdateUserInfo = true;
                    refreshUserInfo();
                }
            });

    /**
     * Everything about the user is gated on a non-empty stored user id: with no id, the name,
     * avatar, VIP layouts, buttons and orders stay untouched. The Huawei subscription load runs in
     * either case.
     */
    private void refreshUserInfo() {
        UserPrefs vipPreferences = UserPrefs.INSTANCE;
        String accountId = vipPreferences.getUserId(getApplicationContext());
        if (!"".equals(accountId)) {
            mName.setText(VIP_API_PAY.getInstance().getUserName(getApplicationContext()));
            Glide.with(getApplicationContext()).load(VIP_API_PAY.getInstance().getUserBitmap(getApplicationContext())).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(mIcon);
            if (!VIP_API_PAY.getInstance().isVip(getApplicationContext())) {
                mIsVipLayout.setVisibility(View.INVISIBLE);
                mNoVipLayout.setVisibility(View.VISIBLE);
            } else {
                mIsVipLayout.setVisibility(View.VISIBLE);
                mNoVipLayout.setVisibility(View.INVISIBLE);
                long remainingDays = 0;
                long toDaysLong = vipPreferences.getVipTime(getApplicationContext());
                if (toDaysLong > 0) {
                    // Integer division by 86,400,000 ms truncates: a VIP time 1.5 days ahead gives
                    // 1, and anything under a day ahead gives 0.
                    remainingDays = (toDaysLong - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
                }
                // A zero count, from less than a day left or from no stored VIP time, is shown as
                // "今".
                String days = (remainingDays == 0) ? "今" : String.valueOf(remainingDays);
                mVipDesc.setText(days);
            }
            mLogOut.setVisibility(View.VISIBLE);
            mCancellation.setVisibility(View.VISIBLE);
            // loadOrders opens a progress dialog that its own callbacks close only when Huawei pay
            // is off.
            loadOrders(accountId);
        }
        if (PayConfig.INSTANCE.isHuaweiEnabled()) {
            loadSubscriptions();
        }
    }

    /**
     * The presenter receives this activity as its View, whose callbacks here are showProducts and
     * updateProductStatus.
     */
    private void loadSubscriptions() {
        mPresenter = new SubscriptionPresenter(this);
        mPresenter.load(plans);
    }

    private void initViews() {
        mBack = findViewById(R.id.vip_my_back);
        mBack.setOnClickListener(v -> onBackPressed());
        mContactUs = findViewById(R.id.vip_my_contactUs);
        mTitleBg = findViewById(R.id.title_bg);
        mIcon = findViewById(R.id.my_icon);
        mName = findViewById(R.id.my_name);
        mNoVipLayout = findViewById(R.id.no_vip_layout);
        mIsVipLayout = findViewById(R.id.is_vip_layout);
        mNoPayRecordLayout = findViewById(R.id.no_pay_record_layout);
        mRecyclerView = findViewById(R.id.vip_pay_recyclerView);
        mVipDesc = findViewById(R.id.isVipText);
        mVipExpire = findViewById(R.id.vip_expire_text);
        mLogOut = findViewById(R.id.vip_logout_btn);
        mCancellation = findViewById(R.id.vip_cancel_btn);

        // The title color and the no-VIP background come from PayConfig rather than from the
        // layout.
        mTitleBg.setBackgroundColor(PayConfig.INSTANCE.getTitleColor());
        mNoVipLayout.setBackgroundResource(PayConfig.INSTANCE.getNoVipBackgroundRes());
        mContactUs.setOnClickListener(v -> VipDialogHelper.INSTANCE.showContactUsDialog(VipMyActivity.this));
        // Both layouts open the purchase screen through buyLauncher, so a successful purchase
        // refreshes this page on return.
        mIsVipLayout.setOnClickListener(v -> {
            UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "user_detail_purchase_click");
            buyLauncher.launch(new Intent(getApplicationContext(), VipBuyActivity.class));
        });
        mNoVipLayout.setOnClickListener(v -> {
            UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "user_detail_purchase_click");
            buyLauncher.launch(new Intent(getApplicationContext(), VipBuyActivity.class));
        });
        // Huawei-enabled setups show a different warning text; confirming the dialog runs
        // CancellationCallback.
        mCancellation.setOnClickListener((v) -> {
            String message = "";
            if (PayConfig.INSTANCE.isHuaweiEnabled()) {
                message = getResources().getString(R.string.dialog_cancellation_hw_tips);
            } else {
                message = getResources().getString(R.string.dialog_cancellation_tips);
            }
            VipDialogHelper.INSTANCE.showMsgDialog(VipMyActivity.this, getResources().getString(R.string.dialog_tips), message, new CancellationCallback(VipMyActivity.this));
        });
        mLogOut.setOnClickListener((v) -> VipDialogHelper.INSTANCE.showMsgDialog(VipMyActivity.this, getResources().getString(R.string.dialog_tips), getResources().getString(R.string.dialog_logout_tips), new LogoutCallback(VipMyActivity.this)));
    }

    /**
     * Clears the stored VIP time, token, VIP flag and customer id but leaves the user id, then
     * closes the page with a result so the caller refreshes.
     */
    public void logout() {
        UserPrefs vipPreferences = UserPrefs.INSTANCE;
        vipPreferences.setVipTime(getApplicationContext(), 0L);
        vipPreferences.setToken(getApplicationContext(), "");
        vipPreferences.setVip(getApplicationContext(), false);
        vipPreferences.setCustomerId(getApplicationContext(), "");
        mUpdateUserInfo = true;
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * setResult must be called before finish() for the caller to receive it. A null refresh
     * callback is skipped.
     */
    private void finishWithResult() {
        if (mUpdateUserInfo) {
            setResult(RESULT_OK);
            VIP_API_PAY.VipRefreshCallBack vipRefreshCallBack = VIP_API_PAY.getInstance().getVipRefreshCallBack();
            if (vipRefreshCallBack != null) {
                vipRefreshCallBack.refresh();
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "user_detail_show");
        initViews();
        refreshUserInfo();
    }

    /**
     * When Huawei pay is enabled, the progress dialog is left open here and is closed by
     * updateProductStatus instead, since refreshUserInfo starts both requests together.
     */
    public void loadOrders(String id) {
        VipDialogHelper.INSTANCE.showProgressDialog(VipMyActivity.this);

        VipApiClient client = VipApiClient.holder.getInstance();
        client.queryOrders(id, new VipApiClient.OrderCallback() {
            @Override
            public void onSuccess(OrderInfo bean) {
                runOnUiThread(() -> {
                    // Null or empty order data shows the no-record layout and leaves the list
                    // without an adapter.
                    if (bean.getData() == null || bean.getData().isEmpty()) {
                        mNoPayRecordLayout.setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(VipMyActivity.this));
                        List<OrderInfo.DataBean> list = new ArrayList<>();
                        if (bean.getData() != null) {
                            for (OrderInfo.DataBean datum : bean.getData()) {
                                // Only orders whose pay type contains "HWPAY" are relabelled. Plan
                                // keys become Chinese titles and unknown titles keep their text.
                                // The refund suffix is appended before the unpaid suffix, so a
                                // refunded, unpaid "year" order reads "年订阅(已退款)(未支付)".
                                if (datum.getOrderPayType() != null && datum.getOrderPayType().contains("HWPAY")) {
                                    if (datum.getFp_title() != null) {
                                        switch (datum.getFp_title()) {
                                            case "month":
                                                datum.setFp_title("月订阅");
                                                break;
                                            case "season":
                                                datum.setFp_title("季订阅");
                                                break;
                                            case "year":
                                                datum.setFp_title("年订阅");
                                                break;
                                        }
                                    }
                                    // Boolean.TRUE.equals and Boolean.FALSE.equals treat a null
                                    // flag as neither refunded nor unpaid.
                                    if (Boolean.TRUE.equals(datum.getOrder_is_refund())) {
                                        datum.setFp_title(datum.getFp_title() + "(已退款)");
                                    }
                                    if (Boolean.FALSE.equals(datum.getOrder_is_pay())) {
                                        datum.setFp_title(datum.getFp_title() + "(未支付)");
                                    }
                                }
                                // Every order is kept in the list; non-Huawei orders pass through
                                // unchanged.
                                list.add(datum);
                            }
                        }
                        mOrderAdapter = new VipMyOrderAdapter(list);
                        mRecyclerView.setAdapter(mOrderAdapter);
                    }
                    // Under Huawei pay the dialog stays up for updateProductStatus to dismiss.
                    if (!PayConfig.INSTANCE.isHuaweiEnabled()) {
                        VipDialogHelper.INSTANCE.dismissDialog();
                    }
                });
            }

            @Override
            public void error(String message) {
                runOnUiThread(() -> {
                    if (!PayConfig.INSTANCE.isHuaweiEnabled()) {
                        VipDialogHelper.INSTANCE.dismissDialog();
                    }
                    Toast.makeText(VipMyActivity.this, "服务器繁忙 请退出程序后重试", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Static nested class that holds the activity explicitly and reads its fields when the user
     * confirms.
     */
    public static final class CancellationCallback implements VipDialogHelper.OnConfirmListener {
        private final VipMyActivity mActivity;

        public CancellationCallback(VipMyActivity activity) {
            mActivity = activity;
        }

        @Override
        public void onConfirm() {
            UMPostUtils.INSTANCE.onEvent(mActivity.getApplicationContext(), "user_detail_wipeoff_click");
            // 开启华为支付则自动退订
            if (PayConfig.INSTANCE.isHuaweiEnabled() && mActivity.autoRenewing) {
                if (!TextUtils.isEmpty(mActivity.subscriptionId) &&
                        !TextUtils.isEmpty(mActivity.purchaseToken)) {
                    mActivity.requestRefund(mActivity.subscriptionId, mActivity.purchaseToken);
                } else {
                    mActivity.queryVipStatus();
                }
            } else {
                mActivity.queryVipStatus();
            }
        }
    }

    public static final class LogoutCallback implements VipDialogHelper.OnConfirmListener {
        private final VipMyActivity mActivity;

        public LogoutCallback(VipMyActivity activity) {
            mActivity = activity;
        }

        @Override
        public void onConfirm() {
            UMPostUtils.INSTANCE.onEvent(mActivity.getApplicationContext(), "user_detail_logout_click");
            mActivity.logout();
        }
    }

    /**
     * Calls the server unregister for the stored user id. On success it closes the dialog, shows a
     * toast and runs logout, which finishes the page; on error it only closes the dialog and shows
     * a toast, so the user stays on the page.
     */
    public void queryVipStatus() {
        UserPrefs vipPreferences = UserPrefs.INSTANCE;
        String accountId = vipPreferences.getUserId(getApplicationContext());

        VipApiClient client = VipApiClient.holder.getInstance();
        client.unRegister(accountId, new VipApiClient.CancelCallback() {
            @Override
            public void success() {
                runOnUiThread(() -> {
                    VipDialogHelper.INSTANCE.dismissDialog();
                    Toast.makeText(getApplicationContext(), "注销成功", Toast.LENGTH_SHORT).show();
                    logout();
                });
            }

            @Override
            public void error(String msg) {
                runOnUiThread(() -> {
                    VipDialogHelper.INSTANCE.dismissDialog();
                    Toast.makeText(VipMyActivity.this, "服务器繁忙 请退出程序后重试", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Both outcomes continue to queryVipStatus, so the account unregister runs whether or not the
     * Huawei cancel succeeded. The progress dialog opened here is closed by queryVipStatus's
     * callbacks.
     */
    private void requestRefund(String subscriptionId, String purchaseToken) {
        VipDialogHelper.INSTANCE.showProgressDialog(VipMyActivity.this);

        String userId = VIP_API_PAY.getInstance().getUserId(getApplicationContext());
        VipApiClient client = VipApiClient.holder.getInstance();
        client.cancelHuaweiSubscription(getApplicationContext(), userId, subscriptionId, purchaseToken, new VipApiClient.CancelCallback() {
            @Override
            public void success() {
                queryVipStatus();
            }

            @Override
            public void error(String msg) {
                queryVipStatus();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress or message dialog still tied to this activity as it goes away.
        VipDialogHelper.INSTANCE.dismissDialog();
    }

    @Override
    public void showProducts(List list) {
    }

    @Override
    public void updateProductStatus(OwnedPurchasesResult ownedPurchasesResult) {
        // A null result or an empty purchase list skips parsing but still reaches the dismiss
        // below.
        if (ownedPurchasesResult != null && ownedPurchasesResult.getInAppPurchaseDataList() != null
                && !ownedPurchasesResult.getInAppPurchaseDataList().isEmpty()) {
            Gson gson = new Gson();
            // Takes the last owned-purchase entry; a non-empty placed-purchase list overrides it
            // with its first entry.
            String purchaseDetails = ownedPurchasesResult.getInAppPurchaseDataList().get(ownedPurchasesResult.getInAppPurchaseDataList().size() - 1);
            if (ownedPurchasesResult.getPlacedInappPurchaseDataList() != null && !ownedPurchasesResult.getPlacedInappPurchaseDataList().isEmpty()) {
                purchaseDetails = ownedPurchasesResult.getPlacedInappPurchaseDataList().get(0);
            }
            try {
                InAppPurchaseBean inAppPurchaseBean = (InAppPurchaseBean) gson.fromJson(purchaseDetails, InAppPurchaseBean.class);
                subscriptionId = inAppPurchaseBean.subscriptionId;
                purchaseToken = inAppPurchaseBean.purchaseToken;
                autoRenewing = inAppPurchaseBean.autoRenewing;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Closes the progress dialog that loadOrders left open under Huawei pay.
        VipDialogHelper.INSTANCE.dismissDialog();
    }

    @Nullable
    @Override
    public Activity getActivity() {
        // Gives the presenter this activity as its host.
        return VipMyActivity.this;
    }
}
