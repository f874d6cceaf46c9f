/*
 * Runs the VIP purchase screen. It loads plans from the VIP API, lets the user pick one, and pays
 * through Huawei subscriptions when PayConfig enables Huawei, or through a WeChat order otherwise.
 * The selection lives in selectedPriceId, selectedTitle and selectedProductType: showPrices sets
 * them first, PriceSelectListener changes them, and startPurchase reads them. Payment results
 * arrive through intent extras in handleIntent, the Huawei result in onActivityResult, and the
 * login launcher that retries the purchase. A success sets needRefresh and re-queries membership,
 * and finishAndRefresh, reached from back or from the success dialog, notifies the host and
 * closes.
 */
package com.zenvivel.paylibrary.vip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.pay.VIP_API_PAY;

import kotlin.collections.CollectionsKt;
import com.dalnolin.mediakit.dialog.PayConfig;
import com.dalnolin.mediakit.dialog.UserPrefs;
import com.dalnolin.mediakit.dialog.VipDialogHelper;
import com.bumptech.glide.request.RequestOptions;
import com.dalnolin.mediakit.login.LoginManager;
import com.bumptech.glide.Glide;
import com.zenvivel.paylibrary.R;
import com.zenvivel.paylibrary.vip.VipApiClient;
import com.zenvivel.paylibrary.vip.adapter.PriceAdapter;
import com.zenvivel.paylibrary.vip.bean.PriceBean;
import com.zenvivel.paylibrary.vip.bean.SubmitOrderBean;
import com.zenvivel.paylibrary.vip.bean.VipUserInfo;
import com.zenvivel.umlibrary.UMPostUtils;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.bratalia.hwpaylib.subscription.SubscriptionContract;
import com.bratalia.hwpaylib.subscription.SubscriptionUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 购买Vip界面
 */
public final class VipBuyActivity extends AppCompatActivity implements SubscriptionContract.View {
    public RecyclerView recyclerView;
    public ImageView backButton;
    public RelativeLayout userLayout;
    public ImageView userIcon;
    public TextView userNameText;
    public TextView titleText;
    public TextView customerText;
    public TextView problemText;
    public TextView userAgreementsText;
    public TextView serviceDescText;
    public TextView vipReText;

    public Button buyButton;
    /**
     * An empty string means no plan is chosen. The buy button checks for exactly this value, and
     * showPrices preselects the first listed plan to avoid it.
     */
    public String selectedPriceId = "";
    public String selectedTitle = "";
    public IWXAPI wxApi;
    /**
     * Set after a payment succeeds or login returns OK. finishAndRefresh then calls the host's
     * refresh callback and reports RESULT_OK.
     */
    public boolean needRefresh;
    /**
     * True once a WeChat pay request has been sent, and cleared by handlePaySuccess. If it is
     * still true when the screen closes, finishAndRefresh asks for the unpaid order list to be
     * refreshed.
     */
    public boolean payPending;

    public LinearLayout hwAgreementsLayout;
    public RelativeLayout noHwAgreementsLayout;
    public TextView hwUserAgreementsText;
    public TextView hwSubAgreementsText;
    public ImageView hwCheckBox;
    public TextView hwProblemText;
    /**
     * State of the image-based agreement checkbox. With Huawei enabled, the buy button refuses to
     * purchase until it is true.
     */
    public boolean hwChecked = false;
    /**
     * Set when the Huawei subscription query returns no owned items. It is then passed to the
     * adapter's free-trial flag.
     */
    public boolean noOwnedPurchases;
    public PriceAdapter priceAdapter;

    /**
     * Read from the manager_recommend extra. When true, the Huawei layout shows the
     * manage-subscription title and the user's name and avatar.
     */
    public boolean managerRecommend;
    /**
     * Product id such as "month", "season" or "year". It serves as the analytics type and as the
     * Huawei product to buy, so a Huawei purchase throws if it is null.
     */
    public String selectedProductType;
    /**
     * Product ids passed to the Huawei subscription setup. They match the ids that showPrices
     * derives from card titles.
     */
    public final List<String> productTypes = CollectionsKt.listOf(
            "month",
            "season",
            "year"
    );

    /**
     * Used when no user is logged in. An OK result from the login screen marks data for refresh
     * and restarts the purchase, which now finds a user id. It is a field initializer because
     * registerForActivityResult must be called before the activity is started.
     */
    public ActivityResultLauncher<Intent> payResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    needRefresh = true;
                    startPurchase();
                }
            });

    /* ---------- Android 生命周期 ---------- */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        VipApiClient.setEnabled(false);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the shared helper dialog, which several async callbacks may open or leave open.
        VipDialogHelper.INSTANCE.dismissDialog();
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        // An intent delivered to an existing instance does not replace getIntent() here, so the
        // new intent is passed explicitly to both handlers.
        super.onNewIntent(intent);
        handleIntent(intent);
        // 重新配置订阅相关显示
        setupSubscriptionUi(intent);
    }

    /**
     * Binds all views before anything else, because the click handlers and the branch at the end
     * write to them. It then shows either the member state or starts price loading and Huawei
     * setup.
     */
    private void initViews() {
        titleText = findViewById(R.id.vip_title);
        backButton = findViewById(R.id.vip_buy_back);
        recyclerView = findViewById(R.id.vip_recyclerView);
        buyButton = findViewById(R.id.buy_btn);
        problemText = findViewById(R.id.vip_problem);
        userAgreementsText = findViewById(R.id.vip_user_agreements);
        hwUserAgreementsText = findViewById(R.id.vip_user_hw_agreements);
        hwSubAgreementsText = findViewById(R.id.vip_user_hw_sub_agreements);
        serviceDescText = findViewById(R.id.vip_user_hw_service_desc);
        customerText = findViewById(R.id.vip_user_customer);
        userIcon = findViewById(R.id.user_icon);
        userNameText = findViewById(R.id.user_name);
        hwCheckBox = findViewById(R.id.vip_hw_buy_privacy_check);
        hwProblemText = findViewById(R.id.vip_hw_problem);
        vipReText = findViewById(R.id.vip_re);
        userLayout = findViewById(R.id.user_layout);
        hwAgreementsLayout = findViewById(R.id.hw_agreements_layout);
        noHwAgreementsLayout = findViewById(R.id.no_hw_agreements_layout);


        // Goes through onBackPressed so that the toolbar back button also runs finishAndRefresh.
        backButton.setOnClickListener(v -> onBackPressed());

        customerText.setOnClickListener(v -> openWeChatCustomerService());

        userAgreementsText.setOnClickListener(v ->
                startActivity(new Intent(this.getApplicationContext(), VipAgreementActivity.class)));

        //订阅协议
        hwSubAgreementsText.setOnClickListener(v ->
                startActivity(new Intent(this.getApplicationContext(), VipAgreementActivity.class).putExtra("isHW", true)));

        //会员协议
        hwUserAgreementsText.setOnClickListener(v ->
                startActivity(new Intent(this.getApplicationContext(), VipAgreementActivity.class).putExtra("isHW", false)));

        serviceDescText.setOnClickListener(v ->
                startActivity(new Intent(this.getApplicationContext(), PurchaseDetailActivity.class).putExtra("isServiceDesc", true)));

        problemText.setOnClickListener(v ->
                startActivity(new Intent(this.getApplicationContext(), PurchaseDetailActivity.class)));

        hwProblemText.setOnClickListener(v ->
                startActivity(new Intent(this.getApplicationContext(), PurchaseDetailActivity.class)));

        //隐私协议
        hwCheckBox.setOnClickListener(v -> {
            // Flips the flag and swaps the checkbox image to match it.
            hwChecked = !hwChecked;
            if (hwChecked) {
                hwCheckBox.setImageResource(R.drawable.vip_checkbox_pressed);
            } else {
                hwCheckBox.setImageResource(R.drawable.vip_checkbox_normal);
            }
        });

        //点击购买
        buyButton.setOnClickListener(view -> {
            // Purchasing needs a chosen plan and, in Huawei mode, the ticked agreement. The button
            // is disabled before startPurchase to block repeated taps, and each purchase path
            // re-enables it later.
            if (!Objects.equals(this.selectedPriceId, "")) {
                if (PayConfig.INSTANCE.isHuaweiEnabled()) {
                    if (hwChecked) {
                        buyButton.setEnabled(false);
                        startPurchase();
                    } else {
                        // Toast asking the user to tick the agreement first.
                        Toast.makeText(getApplicationContext(), "请点击已阅读", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    buyButton.setEnabled(false);
                    startPurchase();
                }
            } else {
                // Toast saying that no VIP plan is selected.
                Toast.makeText(getApplicationContext(), "未选择VIP套餐", Toast.LENGTH_SHORT).show();
            }

        });

        // Existing members see a fixed message, and the plan list and buy button are hidden. Price
        // loading and Huawei setup are skipped, so the selection fields stay empty.
        if (VIP_API_PAY.getInstance().isVip(getApplicationContext())) {
            vipReText.setText("已成为会员");
            buyButton.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            loadPrices();
            setupSubscriptionUi(getIntent());
        }
    }

    /**
     * vip_pay_success starts the success flow. The cancel event defaults to true, so it is posted
     * for any intent that does not carry vip_pay_cancel=false, including the launching intent.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean payResult = intent.getBooleanExtra("vip_pay_success", false);
        if (payResult) {
            VipDialogHelper.INSTANCE.showProgressDialog(this);
            handlePaySuccess();
        }
        boolean cancelBuy = intent.getBooleanExtra("vip_pay_cancel", true);
        if (cancelBuy) {
            Map<String, String> map = new HashMap<>();
            // String.valueOf turns a null product type into "null" instead of throwing.
            map.put("type", String.valueOf(selectedProductType));
            UMPostUtils.INSTANCE.onEventMap(getApplicationContext(), "payment_cancel_purchase_p", map);
        }
    }

    private void loadPrices() {
        // Handles the launch intent's extras before showing progress and requesting prices.
        handleIntent(getIntent());
        VipDialogHelper.INSTANCE.showProgressDialog(this);
        VipApiClient.holder.getInstance().getFixedPrices(new VipApiClient.PriceCallback() {
            @Override
            public void onSuccess(@NotNull PriceBean bean) {
                showPrices(bean);
            }

            @Override
            public void error(@NotNull String msg) {
                // Both callbacks reach the views only through runOnUiThread. showPrices does this
                // itself on the success path.
                runOnUiThread(() -> {
                    VipDialogHelper.INSTANCE.dismissDialog();
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    public void showPrices(@NotNull PriceBean bean) {
        runOnUiThread(() -> {
            // In Huawei mode the progress dialog stays up until the subscription query in
            // setupSubscriptionUi dismisses it.
            if (!PayConfig.INSTANCE.isHuaweiEnabled()) {
                VipDialogHelper.INSTANCE.dismissDialog();
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            ArrayList<PriceBean.DataBean> cardFixedList = new ArrayList<>();
            // Huawei mode keeps only rows of product type 2 and titles them from their product id.
            // The other mode drops those rows and derives the product id from the title, so a "年卡"
            // row gets "year".
            if (PayConfig.INSTANCE.isHuaweiEnabled()) {
                if (bean.getData() != null) {
                    for (PriceBean.DataBean vip : bean.getData()) {
                        Integer productType = vip.getFpProductType();
                        if (productType != null && productType == 2) {
                            String productId = vip.getFpProductId();
                            if (productId != null) {
                                switch (productId) {
                                    case "year":
                                        vip.setFpTitle("年订阅");
                                        break;
                                    case "month":
                                        vip.setFpTitle("月订阅");
                                        break;
                                    case "season":
                                        vip.setFpTitle("季订阅");
                                        break;
                                    default:
                                }
                            }
                            // Rows with an unknown product id keep their server title but are
                            // still listed.
                            cardFixedList.add(vip);
                        }
                    }
                }
            } else {
                if (bean.getData() != null) {
                    for (PriceBean.DataBean vip : bean.getData()) {
                        Integer productType = vip.getFpProductType();
                        if (productType != null && productType == 2) {
                            continue;
                        }
                        String title = vip.getFpTitle();
                        if (title != null) {
                            switch (title) {
                                case "年卡":
                                    vip.setFpProductId("year");
                                    break;
                                case "季卡":
                                    vip.setFpProductId("season");
                                    break;
                                case "月卡":
                                    vip.setFpProductId("month");
                                    break;
                                default:
                                    break;
                            }
                        }
                        cardFixedList.add(vip);
                    }
                }
            }
            // Preselects the first plan so that buying works without a tap. If the list is empty,
            // the fields keep their previous values.
            if (!cardFixedList.isEmpty()) {
                selectedPriceId = Objects.requireNonNull(cardFixedList.get(0).getFpId());
                selectedProductType = cardFixedList.get(0).getFpProductId();
                selectedTitle = Objects.requireNonNull(cardFixedList.get(0).getFpTitle());
            }
            priceAdapter = new PriceAdapter(cardFixedList);
            // Further taps go through PriceSelectListener, which overwrites the same three
            // selection fields.
            priceAdapter.setOnCheckedVipChangeListener(new PriceSelectListener(this));
            recyclerView.setAdapter(priceAdapter);
            if (priceAdapter != null) {
                // Applies a no-purchases result that may already have come from the subscription
                // query. The query callback covers the case where prices arrive first.
                priceAdapter.setShowFreeTrial(noOwnedPurchases);
            }
        });
    }

    /**
     * Does nothing unless Huawei is enabled. With a null intent, managerRecommend keeps its
     * earlier value, which matters when onNewIntent calls this again.
     */
    public void setupSubscriptionUi(Intent intent) {
        if (PayConfig.INSTANCE.isHuaweiEnabled()) {
            if (intent != null) {
                managerRecommend = intent.getBooleanExtra("manager_recommend", false);
            }
            if (managerRecommend) {
                titleText.setText(getResources().getString(R.string.subscribed_manage_title));
                userLayout.setVisibility(View.VISIBLE);
                userNameText.setText(VIP_API_PAY.getInstance().getUserName(getApplicationContext()));
                Glide.with(getApplicationContext()).load(VIP_API_PAY.getInstance().getUserBitmap(getApplicationContext())).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(userIcon);
            }

            buyButton.setText(getResources().getString(R.string.now_open_hw));

            // Initialises subscriptions for the three product ids, with this activity as the
            // contract's view.
            LoginManager.INSTANCE.getInstance().initSubscription(this, productTypes, this);
            LoginManager.INSTANCE.getInstance().querySubscriptions(result -> {
                if (result != null) {
                    Log.e("Paylibrary", "size:" + result.getItemList().size());
                    // An empty owned list sets the free-trial flag and updates the adapter if
                    // prices are already shown. A null result leaves the flag unchanged. The
                    // dialog is dismissed in every case.
                    if (result.getItemList().size() <= 0) {
                        noOwnedPurchases = true;
                        if (priceAdapter != null)
                            priceAdapter.setShowFreeTrial(noOwnedPurchases);
                    }
                }
                VipDialogHelper.INSTANCE.dismissDialog();
            });

            // Swaps the generic agreement row for the Huawei agreement, service-description and
            // problem links.
            hwAgreementsLayout.setVisibility(View.VISIBLE);
            serviceDescText.setVisibility(View.VISIBLE);
            hwProblemText.setVisibility(View.VISIBLE);
            noHwAgreementsLayout.setVisibility(View.GONE);
        }
    }

    /* ---------- 业务方法 ---------- */
    public void startPurchase() {
        final String userId = UserPrefs.INSTANCE.getUserId(getApplicationContext());
        // A stored user id is required. Without one, the else branch opens login through
        // payResultLauncher, which calls this method again on success.
        if (userId.length() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(selectedProductType));
            UMPostUtils.INSTANCE.onEventMap(getApplicationContext(), "payment_continue_click_p", map);
            if (PayConfig.INSTANCE.isHuaweiEnabled()) {
                // In Huawei mode the button stays disabled here, and onActivityResult re-enables
                // it when request 4002 returns.
                buyButton.setEnabled(false);
                LoginManager.INSTANCE.getInstance().buy(userId, Objects.requireNonNull(selectedProductType));
            } else {
                // Asks the server to create a WeChat order for the selected price id. The button
                // is re-enabled on success and on error, on the UI thread.
                VipApiClient.holder.getInstance().submitWxOrder(selectedPriceId, userId, new VipApiClient.SubmitOrderCallback() {
                    @Override
                    public void onSuccess(@NotNull SubmitOrderBean bean) {
                        runOnUiThread(() -> {
                            launchWeChatPay(bean);
                            buyButton.setEnabled(true);
                        });
                    }

                    @Override
                    public void error(@NotNull String msg) {
                        runOnUiThread(() -> {
                            buyButton.setEnabled(true);
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            }
        } else {
            Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
            // Shows a "please log in first" toast, then opens the login screen.
            payResultLauncher.launch(new Intent(getApplicationContext(), VipLogInActivity.class));
            buyButton.setEnabled(true);
        }
    }


    /**
     * A new WeChat API object is created and registered on every order. The pay request is sent
     * only if the installed WeChat reports an API level at or above the threshold; otherwise a
     * toast reports that WeChat could not be opened.
     */
    public void launchWeChatPay(@NotNull SubmitOrderBean bean) {
        wxApi = WXAPIFactory.createWXAPI(this, PayConfig.INSTANCE.getWeixinAppid());
        wxApi.registerApp(PayConfig.INSTANCE.getWeixinAppid());
        if (wxApi.getWXAppSupportAPI() >= 0x22000001) {
            PayReq req = new PayReq();
            // Every order field comes from the server response, and requireNonNull throws if its
            // data block is missing.
            req.appId = Objects.requireNonNull(bean.getData()).getAppid();
            req.partnerId = Objects.requireNonNull(bean.getData()).getPartnerid();
            req.prepayId = Objects.requireNonNull(bean.getData()).getPrepayid();
            // Fixed package value used by WeChat app-pay requests.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = Objects.requireNonNull(bean.getData()).getNoncestr();
            req.timeStamp = Objects.requireNonNull(bean.getData()).getTimestamp();
            req.sign = Objects.requireNonNull(bean.getData()).getSign();

            Objects.requireNonNull(wxApi).sendReq(req);
            // Only records that a request was sent. Nothing here waits for the pay result.
            payPending = true;
        } else {
            Toast.makeText(getApplicationContext(), "微信打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flags the success for finishAndRefresh, posts the success analytics event, and then checks
     * membership.
     */
    public void handlePaySuccess() {
        needRefresh = true;
        payPending = false;
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(selectedProductType));
        UMPostUtils.INSTANCE.onEventMap(getApplicationContext(), "payment_purchase_success_p", map);
        // Runs refreshVipStatus on the UI thread after 1000 ms through the button's handler.
        buyButton.postDelayed(this::refreshVipStatus, 1000);//单位ms
    }

    public void refreshVipStatus() {
        Context context = this.getApplicationContext();
        String userId = UserPrefs.INSTANCE.getUserId(context);
        // Without a stored user id, no query is made and nothing is dismissed.
        if (userId.length() > 0) {
            VipApiClient.holder.getInstance().queryUserInfo(userId, new VipApiClient.UserInfoCallback() {
                @Override
                public void onSuccess(@NotNull VipUserInfo bean) {
                    runOnUiThread(() -> {
                        VipDialogHelper.INSTANCE.dismissDialog();
                        VipUserInfo.DataBean data = bean.getData();
                        VipUserInfo.User userDo = data != null ? data.getUserDo() : null;
                        Long expireTime = userDo != null ? userDo.getCustomerMemberExpireTime() : null;
                        // The response timestamp is multiplied by 1000 to compare with the expiry
                        // in milliseconds: for example, 1,700,000,000 s becomes 1,700,000,000,000
                        // ms. Only a later expiry stores the VIP time and shows the congratulation
                        // dialog.
                        if (expireTime != null && expireTime > bean.getTimeStamp() * 1000) {
                            needRefresh = true;
                            UserPrefs.INSTANCE.setVipTime(context, expireTime);
                            // Confirming the dialog reaches finishAndRefresh through
                            // VipRefreshCallback.
                            VipDialogHelper.INSTANCE.showBuyDialog(VipBuyActivity.this, "恭喜您成为尊贵的VIP用户", new VipRefreshCallback(VipBuyActivity.this));
                        }
                    });
                }

                @Override
                public void error(@NotNull String msg) {
                    runOnUiThread(() -> {
                        VipDialogHelper.INSTANCE.dismissDialog();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }
    }

    public void openWeChatCustomerService() {
        // A separate API instance is created with signature checking enabled, used only for
        // customer service.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, PayConfig.INSTANCE.getWeixinAppid(), true);
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(getApplicationContext(), "请先安装微信APP", Toast.LENGTH_SHORT).show();
            return;
        }
        // Below the required WeChat API level, nothing is sent and no message is shown.
        if (wxApi.getWXAppSupportAPI() >= 0x2800073A) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = PayConfig.INSTANCE.getWeixinCustomerid();
            req.url = PayConfig.INSTANCE.getWeixinCustomerUrl();
            wxApi.sendReq(req);
        }
    }

    /**
     * Runs the unpaid-order refresh, then the host callback and RESULT_OK, and only then finish().
     * Both the back press and the success dialog route here.
     */
    public void finishAndRefresh() {
        if (payPending) {
            VIP_API_PAY.getInstance().refreshUnpaidOrderList(getApplicationContext(), UserPrefs.INSTANCE.getUserId(getApplicationContext()));
        }
        // 由于处理过支付成功，通知要去刷新，刷新数据，结束VIP界面
        if (needRefresh) {
            VIP_API_PAY.VipRefreshCallBack vipRefreshCallBack = VIP_API_PAY.getInstance().getVipRefreshCallBack();
            if (vipRefreshCallBack != null) {
                vipRefreshCallBack.refresh();
            }
            setResult(RESULT_OK);
        }
        finish();
    }

    /* ---------- 系统回调 ---------- */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 4002 is handled. The button is re-enabled first, whatever the outcome.
        if (requestCode == 4002) {
            buyButton.setEnabled(true);
            if (resultCode == RESULT_OK && data != null) {
                PurchaseResultInfo purchaseResultInfo = SubscriptionUtils.getPurchaseResult(this, data);
                if (purchaseResultInfo == null) {
                    Toast.makeText(this, "购买失败 请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                int returnCode = purchaseResultInfo.getReturnCode();
                String errString = purchaseResultInfo.getErrMsg();
                // Two return codes get their own toasts, "already purchased" and "payment
                // cancelled", and the cancel branch also posts the cancel analytics event.
                if (returnCode == 60051) {
                    Toast.makeText(this, "你已经购买过此商品", Toast.LENGTH_SHORT).show();
                } else if (returnCode == 60000) {
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                    Map<String, String> map = new HashMap<>();
                    map.put("type", String.valueOf(selectedProductType));
                    UMPostUtils.INSTANCE.onEventMap(getApplicationContext(), "payment_cancel_purchase_p", map);
                } else if (returnCode == 0) {
                    VipDialogHelper.INSTANCE.showProgressDialog(this);
                    String userId = UserPrefs.INSTANCE.getUserId(getApplicationContext());

                    // The purchase data and signature are sent to the server. Both its success and
                    // its error lead to handlePaySuccess, so the later membership query decides
                    // whether the success dialog appears.
                    VipApiClient.holder.getInstance().reportHuaweiPurchase(this, userId, selectedPriceId, purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature(), new VipApiClient.CancelCallback() {
                        @Override
                        public void error(@NotNull String msg) {
                            handlePaySuccess();
                        }

                        @Override
                        public void success() {
                            handlePaySuccess();
                        }
                    });
                } else {
                    Toast.makeText(this, "购买失败 请重试", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A non-OK result or missing data closes the screen with finish() directly, so the
                // refresh callback and RESULT_OK are skipped.
                Toast.makeText(this, "购买失败 请重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through finishAndRefresh, so a successful payment is reported to the
        // caller.
        finishAndRefresh();
    }

    @Override
    public void showProducts(List productInfoList) {
    }

    @Override
    public void updateProductStatus(OwnedPurchasesResult ownedPurchasesResult) {
    }

    @NotNull
    @Override
    public Activity getActivity() {
        return this;
    }
}
