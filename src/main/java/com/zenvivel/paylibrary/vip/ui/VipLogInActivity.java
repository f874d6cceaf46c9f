/*
 * Sign-in screen for the VIP service, offering WeChat or Huawei and gated on a checkbox the user
 * must tick first. A WeChat tap only sends a WeChat SDK auth request; a code delivered later in an
 * Intent reaches loginWithWeChatCode through handleIntent. A Huawei tap calls loginWithHw, which
 * on an ApiException launches a sign-in Intent whose result flows through loginLauncher,
 * LoginManager and LoginResultListener into loginWithUserInfo. All three login paths share
 * loginInProgress to refuse overlapping requests, and report through showLoginError or
 * showLoginSuccess, which switch to the UI thread.
 */
package com.zenvivel.paylibrary.vip.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import api.pay.VIP_API_PAY;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.dialog.PayConfig;
import com.dalnolin.mediakit.dialog.VipDialogHelper;
import com.dalnolin.mediakit.login.LoginManager;
import com.dalnolin.mediakit.rom.AppInfo;
import com.dalnolin.mediakit.span.PrivacyClickSpan;
import com.zenvivel.paylibrary.R;
import com.zenvivel.umlibrary.UMPostUtils;
import com.huawei.hms.common.ApiException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class VipLogInActivity extends AppCompatActivity {
    /**
     * True while a VIP login request is pending, so the three login methods ignore repeat calls;
     * cleared by showLoginFailure, showSuccessToast, onCreate, onNewIntent and the ApiException
     * branch of loginWithHw.
     */
    public boolean loginInProgress;
    public ImageView iconView;
    public TextView backButton;
    public LinearLayout hwLoginView;
    public LinearLayout wxLoginView;
    public TextView privacyView;
    public ImageView checkBox;
    public TextView appNameView;
    /**
     * Launched with the Huawei sign-in Intent; its result is handled by onLoginLauncherResult.
     */
    public ActivityResultLauncher loginLauncher;
    /**
     * Mirrors the checkbox image; both login click handlers refuse to act while it is false.
     */
    public boolean privacyAgreed;

    public VipLogInActivity() {
        // Registering during construction meets the activity result API's rule that launchers be
        // registered before the activity is started.
        ActivityResultLauncher activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onLoginLauncherResult(this, result));
        Intrinsics.checkNotNullExpressionValue(activityResultLauncher, "registerForActivityResult(...)");
        this.loginLauncher = activityResultLauncher;
    }

    public static final void onCheckBoxClick(VipLogInActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Flips the agreement state and swaps the drawable to match, e.g. false becomes true and
        // shows vip_checkbox_pressed.
        this$0.privacyAgreed = !this$0.privacyAgreed;
        if (this$0.privacyAgreed) {
            ImageView imageView = this$0.checkBox;
            // The null branch throws, so the assignment after it is never used; the same guard
            // recurs for each view field below.
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCheckBox");
                imageView = null;
            }
            imageView.setImageResource(R.drawable.vip_checkbox_pressed);
        } else {
            ImageView imageView2 = this$0.checkBox;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCheckBox");
                imageView2 = null;
            }
            imageView2.setImageResource(R.drawable.vip_checkbox_normal);
        }
    }

    /**
     * Runs on the UI thread through showLoginError. It undoes the pending state by dismissing the
     * progress dialog, clearing loginInProgress and re-enabling both login buttons so the user can
     * retry, then forwards msg and shows a fixed toast.
     */
    public static final void showLoginFailure(VipLogInActivity this$0, String msg) {
        LinearLayout linearLayout;
        LinearLayout linearLayout2;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(msg, "$msg");

        VipDialogHelper.INSTANCE.dismissDialog();
        this$0.loginInProgress = false;
        LinearLayout linearLayout3 = this$0.wxLoginView;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWXLogIn");
            linearLayout = null;
        } else {
            linearLayout = linearLayout3;
        }
        linearLayout.setEnabled(true);

        LinearLayout linearLayout4 = this$0.hwLoginView;
        if (linearLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHWLogIn");
            linearLayout2 = null;
        } else {
            linearLayout2 = linearLayout4;
        }
        linearLayout2.setEnabled(true);

        // The refresh callback is optional; when none is registered the error is only shown
        // locally.
        VIP_API_PAY.VipRefreshCallBack vipRefreshCallBack = VIP_API_PAY.getInstance().getVipRefreshCallBack();
        if (vipRefreshCallBack != null) {
            vipRefreshCallBack.error(msg);
        }
        Toast.makeText(this$0.getApplicationContext(), "\u767b\u5f55\u5931\u8d25 \u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    /**
     * Notifies the refresh callback, then closes with result code -1, which is Activity.RESULT_OK,
     * so a caller that started this screen for a result sees success.
     */
    public static final void finishWithSuccess(VipLogInActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        VIP_API_PAY.VipRefreshCallBack vipRefreshCallBack = VIP_API_PAY.getInstance().getVipRefreshCallBack();
        if (vipRefreshCallBack != null) {
            vipRefreshCallBack.refresh();
        }
        this$0.setResult(-1);
        this$0.finish();
    }

    /**
     * Runs on the UI thread through showLoginSuccess; clears the pending state before scheduling
     * the close.
     */
    public static final void showSuccessToast(VipLogInActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        VipDialogHelper.INSTANCE.dismissDialog();
        this$0.loginInProgress = false;
        Toast.makeText(this$0.getApplicationContext(), "\u767b\u5f55\u6210\u529f", Toast.LENGTH_SHORT).show();

        ImageView imageView = this$0.checkBox;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCheckBox");
            imageView = null;
        }
        // The checkbox view only supplies a handler for the delay: the activity finishes about
        // 1000 ms after the toast appears.
        imageView.postDelayed(() -> finishWithSuccess(this$0), 1000L);
    }

    public static final ActivityResultLauncher accessLoginLauncher(VipLogInActivity activity) {
        return activity.loginLauncher;
    }

    public static final void accessLoginWithUserInfo(VipLogInActivity activity, String code, String openId, String unionId, String nickName, String headImgUrl) {
        activity.loginWithUserInfo(code, openId, unionId, nickName, headImgUrl);
    }

    public static final void accessShowLoginError(VipLogInActivity activity, String msg) {
        activity.showLoginError(msg);
    }

    public static final void accessShowLoginSuccess(VipLogInActivity activity) {
        activity.showLoginSuccess();
    }

    /**
     * Any result code other than -1 (RESULT_OK), such as a cancelled sign-in, is dropped without
     * feedback and leaves the Huawei button disabled.
     */
    public static final void onLoginLauncherResult(VipLogInActivity this$0, ActivityResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        if (result.getResultCode() != -1) {
            return;
        }
        LoginManager loginManager = LoginManager.INSTANCE.getInstance();
        Intent data = result.getData();
        // An OK result without data throws here instead of reaching handleAuthResult.
        Intrinsics.checkNotNull(data);
        // A new LoginResultListener routes the parsed account into loginWithUserInfo, or shows a
        // toast on error.
        loginManager.handleAuthResult(data, new LoginResultListener(this$0));
    }

    /**
     * Builds the agreement sentence from four pieces and makes two of them clickable. This needs
     * privacyView, so it must run after initViews.
     */
    private final void setupPrivacyText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder("\u6211\u5df2\u9605\u8bfb");
        SpannableString privacyPolicy = new SpannableString("\u300a\u9690\u79c1\u653f\u7b56\u300b");
        SpannableString and = new SpannableString("\u4ee5\u53ca");
        SpannableString userAgreement = new SpannableString("\u300a\u7528\u6237\u534f\u8bae\u300b");
        
        // Both bracketed strings are six characters long, so each span runs from index 1 to 5 and
        // covers everything between the first and last character. The two spans differ only in
        // their boolean argument.
        privacyPolicy.setSpan(new PrivacyClickSpan(this, false), privacyPolicy.length() - 5, privacyPolicy.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreement.setSpan(new PrivacyClickSpan(this, true), 1, userAgreement.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ssb.append((CharSequence) privacyPolicy);
        ssb.append((CharSequence) and);
        ssb.append((CharSequence) userAgreement);
        
        TextView textView = this.privacyView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPrivacy");
            textView = null;
        }
        // A LinkMovementMethod is what lets clickable spans inside a TextView receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        
        TextView textView2 = this.privacyView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPrivacy");
            textView2 = null;
        }
        textView2.setText(ssb);
        
        TextView textView3 = this.privacyView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPrivacy");
            textView3 = null;
        }
        // Sets the colour drawn behind a span while it is pressed.
        textView3.setHighlightColor(Color.WHITE);
    }

    /**
     * Must run after setContentView, since every lookup reads the activity_login layout. It fills
     * each view field and attaches all click handlers.
     */
    private final void initViews() {
        View findViewById = findViewById(R.id.vip_login_back);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.backButton = (TextView) findViewById;
        TextView textView = this.backButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBack");
            textView = null;
        }
        textView.setOnClickListener(view -> onBackClick(this, view));

        View findViewById2 = findViewById(R.id.vip_login_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.iconView = (ImageView) findViewById2;

        View findViewById3 = findViewById(R.id.vip_login_app_name);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.appNameView = (TextView) findViewById3;

        View findViewById4 = findViewById(R.id.vip_wx_login);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.wxLoginView = (LinearLayout) findViewById4;

        View findViewById5 = findViewById(R.id.vip_hw_login);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.hwLoginView = (LinearLayout) findViewById5;

        View findViewById6 = findViewById(R.id.vip_login_privacy);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.privacyView = (TextView) findViewById6;

        View findViewById7 = findViewById(R.id.vip_login_privacy_check);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.checkBox = (ImageView) findViewById7;

        TextView textView2 = this.appNameView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mName");
            textView2 = null;
        }
        // Name and icon come from AppInfo for this app's own package, so the layout needs no fixed
        // values for them.
        textView2.setText(AppInfo.getAppName(getApplicationContext()));

        ImageView imageView = this.iconView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIcon");
            imageView = null;
        }
        imageView.setImageBitmap(AppInfo.getAppIcon(getApplicationContext(), getPackageName()));

        LinearLayout linearLayout = this.wxLoginView;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWXLogIn");
            linearLayout = null;
        }
        linearLayout.setOnClickListener(view -> onWeChatLoginClick(this, view));

        LinearLayout linearLayout2 = this.hwLoginView;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHWLogIn");
            linearLayout2 = null;
        }
        linearLayout2.setOnClickListener(view -> onHwLoginClick(this, view));

        ImageView imageView2 = this.checkBox;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCheckBox");
            imageView2 = null;
        }
        imageView2.setOnClickListener(view -> onCheckBoxClick(this, view));

        // The HMS button is shown only when PayConfig enables Huawei; otherwise it takes no space.
        if (PayConfig.INSTANCE.isHuaweiEnabled()) {
            LinearLayout linearLayout3 = this.hwLoginView;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHWLogIn");
                linearLayout3 = null;
            }
            linearLayout3.setVisibility(View.VISIBLE);
        } else {
            LinearLayout linearLayout4 = this.hwLoginView;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHWLogIn");
                linearLayout4 = null;
            }
            linearLayout4.setVisibility(View.GONE);
        }
    }

    public static final void onBackClick(VipLogInActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The back control behaves exactly like the system back key.
        this$0.onBackPressed();
    }

    /**
     * Only sends the WeChat auth request; no VIP_API_PAY call happens here. Returns early with a
     * toast if the box is unticked or WeChat is absent.
     */
    public static final void onWeChatLoginClick(VipLogInActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!this$0.privacyAgreed) {
            Toast.makeText(this$0.getApplicationContext(), "\u8bf7\u70b9\u51fb\u6211\u5df2\u9605\u8bfb", Toast.LENGTH_SHORT).show();
            return;
        }

        Context applicationContext = this$0.getApplicationContext();
        IWXAPI api = WXAPIFactory.createWXAPI(applicationContext, PayConfig.INSTANCE.getWeixinAppid(), true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this$0.getApplicationContext(), "\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1APP", Toast.LENGTH_SHORT).show();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // Scopes are comma-separated in one string; state is a fixed value sent with the request.
        req.scope = "snsapi_userinfo,snsapi_message,snsapi_contact";
        req.state = "none";

        // The app id is registered with the SDK before sendReq, using the same PayConfig id the
        // API was created with.
        api.registerApp(PayConfig.INSTANCE.getWeixinAppid());
        api.sendReq(req);
        LinearLayout linearLayout = this$0.wxLoginView;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWXLogIn");
            linearLayout = null;
        }
        // Stays disabled until showLoginFailure re-enables it; a successful login finishes the
        // activity instead.
        linearLayout.setEnabled(false);
    }

    public static final void onHwLoginClick(VipLogInActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!this$0.privacyAgreed) {
            Toast.makeText(this$0.getApplicationContext(), "\u8bf7\u70b9\u51fb\u6211\u5df2\u9605\u8bfb", Toast.LENGTH_SHORT).show();
            return;
        }

        LinearLayout linearLayout = this$0.hwLoginView;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHWLogIn");
            linearLayout = null;
        }
        // Disabled before the request so a double tap cannot queue a second one; loginWithHw also
        // checks loginInProgress.
        linearLayout.setEnabled(false);
        this$0.loginWithHw();
    }

    /**
     * Registers the account values delivered by LoginResultListener through loginDataHW. It
     * returns at once if a login is already pending, otherwise it marks one pending and shows the
     * progress dialog until a callback arrives.
     */
    public final void loginWithUserInfo(String wxCode, String openId, String unionId, String nick, String imgUrl) {
        if (this.loginInProgress) {
            return;
        }

        this.loginInProgress = true;
        VipDialogHelper.INSTANCE.showProgressDialog(this);

        // Both callbacks go through showLoginError or showLoginSuccess, which post to the UI
        // thread, so the callback thread does not matter here.
        VIP_API_PAY.getInstance().loginDataHW(getApplicationContext(), wxCode, openId, unionId, nick, imgUrl, new VIP_API_PAY.VipLoginCallBack() {
            @Override
            public void error(String msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                VipLogInActivity.this.showLoginError(msg);
            }

            @Override
            public void success() {
                VipLogInActivity.this.showLoginSuccess();
            }
        });
    }

    public final void showLoginError(String msg) {
        // runOnUiThread runs the lambda at once when already on the UI thread, otherwise it posts
        // it there.
        runOnUiThread(() -> showLoginFailure(this, msg));
    }

    public final void loginWithHw() {
        if (this.loginInProgress) {
            return;
        }
        this.loginInProgress = true;
        VipDialogHelper.INSTANCE.showProgressDialog(this);
        VIP_API_PAY.getInstance().loginHW(this, new VIP_API_PAY.VipLoginHWCallBack() {
            @Override
            public void error(Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // An ApiException switches to the interactive sign-in Intent. Any other exception
                // is reported, with String.valueOf turning a null message into the text "null".
                if (e instanceof ApiException) {
                    Intent signInIntent = LoginManager.INSTANCE.getInstance().getSignInIntent();
                    if (signInIntent != null) {
                        // Extra read by the sign-in screen to open in full-screen mode.
                        signInIntent.putExtra("intent.extra.isfullscreen", true);
                    }
                    // the sign-in result continues through loginWithUserInfo, which needs the flag cleared
                    VipLogInActivity.this.loginInProgress = false;
                    // The outcome returns through onLoginLauncherResult.
                    VipLogInActivity.this.loginLauncher.launch(signInIntent);
                } else {
                    VipLogInActivity.this.showLoginError(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void success() {
                VipLogInActivity.this.showLoginSuccess();
            }
        });
    }

    public final void showLoginSuccess() {
        // Like showLoginError, this may be called from any thread.
        runOnUiThread(() -> showSuccessToast(this));
    }

    /**
     * Exchanges a WeChat authorization code through loginWX. It uses the same re-entry guard,
     * progress dialog and callback routing as loginWithUserInfo.
     */
    public final void loginWithWeChatCode(String wxCode) {
        if (this.loginInProgress) {
            return;
        }

        this.loginInProgress = true;
        VipDialogHelper.INSTANCE.showProgressDialog(this);

        VIP_API_PAY.getInstance().loginWX(getApplicationContext(), wxCode, new VIP_API_PAY.VipLoginCallBack() {
            @Override
            public void error(String msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                VipLogInActivity.this.showLoginError(msg);
            }

            @Override
            public void success() {
                VipLogInActivity.this.showLoginSuccess();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Logs an analytics event each time the screen is created, whichever login option is later
        // used.
        UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "weixin_login_show");
        // initViews must precede setupPrivacyText, which reads privacyView; the reverse order
        // would throw from the uninitialized-field guard.
        initViews();
        setupPrivacyText();
        this.loginInProgress = false;
        // The launching Intent may already carry a WeChat code, so it goes through the same
        // handling as later Intents.
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog still open if the activity is destroyed while a request is
        // pending.
        VipDialogHelper.INSTANCE.dismissDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing the flag first lets a newly delivered code start loginWithWeChatCode, even if
        // an earlier request never reported back.
        this.loginInProgress = false;
        handleIntent(intent);
    }

    /**
     * Reads the extras "vip_login_success" and "code". For example, vip_login_success=true with
     * code="abc" calls loginWithWeChatCode("abc"). True with no code shows a fixed toast, and a
     * missing or false flag, as on an ordinary launch, returns silently.
     */
    public final void handleIntent(Intent intent) {
        // A null Intent shows the same fixed toast as a success flag that arrives without a code.
        if (intent == null) {
            Toast.makeText(getApplicationContext(), "\u767b\u5f55\u5931\u8d25 \u8bf7\u91cd\u8bd5 ", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean loginSuccess = intent.getBooleanExtra("vip_login_success", false);
        if (!loginSuccess) {
            return;
        }

        String wxCode = intent.getStringExtra("code");
        if (wxCode != null) {
            loginWithWeChatCode(wxCode);
        } else {
            Toast.makeText(getApplicationContext(), "\u767b\u5f55\u5931\u8d25 \u8bf7\u91cd\u8bd5 ", Toast.LENGTH_SHORT).show();
        }
    }
}
