/*
 * Wraps account sign-in and subscription purchasing behind one shared manager.
 * Companion.getInstance lazily creates a single instance stored in a volatile static field.
 * signInSilently builds the auth params and service and reports the outcome asynchronously through
 * LoginCallback. The stored service is also what getSignInIntent uses, so that call returns null
 * until signInSilently has run. handleAuthResult parses a result Intent and reports through the
 * same callback. initSubscription creates the presenter that buy requires and querySubscriptions
 * uses.
 */
package com.dalnolin.mediakit.login;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.bratalia.hwpaylib.subscription.SubscriptionContract;
import com.bratalia.hwpaylib.subscription.SubscriptionPresenter;

import java.util.List;

public final class LoginManager {

    public final String accountType = "Account";
    /**
     * Stays null until signInSilently assigns it.
     */
    public AccountAuthService authService;
    public AccountAuthParams authParams;
    /**
     * Assigned by initSubscription. buy throws while it is null, and querySubscriptions does
     * nothing.
     */
    public SubscriptionPresenter presenter;

    /**
     * onSuccess receives the account's authorization code as its first argument, then the open id,
     * union id, display name and avatar URI string. error receives the failing task's exception.
     */
    public interface LoginCallback {
        void onSuccess(String accessToken, String openId, String unionID, String nickname, String photoUrl);
        void error(Exception e);
    }

    public static final Companion INSTANCE = new Companion(null);
    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully constructed
     * object once the field is non-null.
     */
    public static volatile LoginManager instance;

    // Used by the companion's lazy initialisation.
    public LoginManager(DefaultConstructorMarker marker) {
        this();
    }

    public LoginManager() {
    }

    public static final LoginManager currentInstance() {
        return instance;
    }

    public static final void setCurrentInstance(LoginManager loginManager) {
        LoginManager.instance = loginManager;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public final LoginManager getInstance() {
            // The outer check avoids taking the lock after creation. The second check, made under
            // the lock, stops two racing threads from each creating an instance.
            if (LoginManager.currentInstance() == null) {
                synchronized (LoginManager.class) {
                    if (LoginManager.currentInstance() == null) {
                        LoginManager.setCurrentInstance(new LoginManager(null));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            // The field is read again instead of reusing the new object, so any value installed
            // through the public setCurrentInstance is what gets returned. checkNotNull throws if
            // it has been set back to null.
            LoginManager loginManager = LoginManager.currentInstance();
            Intrinsics.checkNotNull(loginManager);
            return loginManager;
        }
    }

    public final void initSubscription(Activity activity, List<String> subList, SubscriptionContract.View view) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(subList, "subList");
        Intrinsics.checkNotNullParameter(view, "view");
        // Each call replaces the presenter with a new one bound to the given view, so later buy
        // and query calls go to the latest view.
        presenter = new SubscriptionPresenter(view);
        SubscriptionPresenter subscriptionPresenter = presenter;
        if (subscriptionPresenter != null) {
            subscriptionPresenter.load(subList);
        }
        SubscriptionPresenter subscriptionPresenter2 = presenter;
        if (subscriptionPresenter2 != null) {
            subscriptionPresenter2.checkHWCoreUpdate(activity);
        }
    }

    public final void buy(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "selectFPID");
        SubscriptionPresenter subscriptionPresenter = presenter;
        // Throws if initSubscription has not been called first.
        Intrinsics.checkNotNull(subscriptionPresenter);
        subscriptionPresenter.buy(str, str2);
    }

    public final void querySubscriptions(SubscriptionContract.ResultCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        SubscriptionPresenter subscriptionPresenter = presenter;
        if (subscriptionPresenter != null) {
            subscriptionPresenter.querySubscriptionsRecord(callback, null);
        }
    }

    public final Intent getSignInIntent() {
        AccountAuthService accountAuthService = authService;
        if (accountAuthService != null) {
            return accountAuthService.getSignInIntent();
        }
        return null;
    }

    public final void handleAuthResult(Intent intent, LoginCallback loginCallback) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(loginCallback, "loginCallback");
        Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(intent);
        // Only a successful task has a result to read; otherwise the exception branch below runs.
        if (authAccountTask.isSuccessful()) {
            AuthAccount authAccount = authAccountTask.getResult();
            String authorizationCode = authAccount.getAuthorizationCode();
            // Every field must be non-null. If one is null, the check throws to the caller and
            // neither onSuccess nor error is called.
            Intrinsics.checkNotNullExpressionValue(authorizationCode, "getAuthorizationCode(...)");
            String openId = authAccount.getOpenId();
            Intrinsics.checkNotNullExpressionValue(openId, "getOpenId(...)");
            String unionId = authAccount.getUnionId();
            Intrinsics.checkNotNullExpressionValue(unionId, "getUnionId(...)");
            String display = authAccount.getDisplayName();
            Intrinsics.checkNotNullExpressionValue(display, "getDisplayName(...)");
            String photoUri = authAccount.getAvatarUriString();
            Intrinsics.checkNotNullExpressionValue(photoUri, "getAvatarUriString(...)");
            loginCallback.onSuccess(authorizationCode, openId, unionId, display, photoUri);
            return;
        }
        Exception exception = authAccountTask.getException();
        // A failed task is expected to carry an exception, and the check throws if it does not.
        Intrinsics.checkNotNullExpressionValue(exception, "getException(...)");
        loginCallback.error(exception);
    }

    public final void signInSilently(Activity activity, LoginCallback loginCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(loginCallback, "loginCallback");
        // The request starts from the default params and adds email and authorization-code scopes.
        // The authorization code is what later reaches onSuccess as its first argument.
        AccountAuthParamsHelper helper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setEmail();
        helper.setAuthorizationCode();
        authParams = helper.createParams();
        // The service is stored so a later getSignInIntent call builds its interactive sign-in
        // Intent from these same params.
        authService = AccountAuthManager.getService(activity, authParams);
        AccountAuthService accountAuthService = authService;
        Intrinsics.checkNotNull(accountAuthService);
        // The outcome arrives later through one of the two listeners, not as a return value, so
        // callers must wait for the callback.
        Task<AuthAccount> task = accountAuthService.silentSignIn();
        task.addOnSuccessListener(authAccount -> {
            notifySuccess(loginCallback, (AuthAccount) authAccount);
        });
        task.addOnFailureListener(e -> {
            notifyError(loginCallback, e);
        });
    }

    /**
     * Applies the same non-null rule as handleAuthResult, so both sign-in paths deliver results in
     * the same field order.
     */
    public static final void notifySuccess(LoginCallback callback, AuthAccount account) {
        Intrinsics.checkNotNullParameter(callback, "$loginCallback");
        String accessToken = account.getAuthorizationCode();
        Intrinsics.checkNotNullExpressionValue(accessToken, "getAuthorizationCode(...)");
        String openId = account.getOpenId();
        Intrinsics.checkNotNullExpressionValue(openId, "getOpenId(...)");
        String unionId = account.getUnionId();
        Intrinsics.checkNotNullExpressionValue(unionId, "getUnionId(...)");
        String nickname = account.getDisplayName();
        Intrinsics.checkNotNullExpressionValue(nickname, "getDisplayName(...)");
        String photoUrl = account.getAvatarUriString();
        Intrinsics.checkNotNullExpressionValue(photoUrl, "getAvatarUriString(...)");
        callback.onSuccess(accessToken, openId, unionId, nickname, photoUrl);
    }

    public static final void notifyError(LoginCallback callback, Exception e) {
        Intrinsics.checkNotNullParameter(callback, "$loginCallback");
        // Throws if the failure listener hands over a null exception, instead of passing null to
        // error.
        Intrinsics.checkNotNull(e);
        callback.error(e);
    }
}
