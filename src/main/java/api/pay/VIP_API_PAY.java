/*
 * Declares the pay contract: setup, login, VIP state queries, opening the pay screens and
 * reporting pay outcomes. Three callback interfaces carry login and refresh results back to
 * callers.
 */
package api.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.zenvivel.paylibrary.vip.ApiPayVip;

/**
 * Base of the VIP/pay entry point. Every caller reaches it through getInstance(), which returns the
 * one ApiPayVip; the refresh callback set here is read back by the pay screens and callbacks.
 */
public abstract class VIP_API_PAY {
    private static VIP_API_PAY instance;
    /**
     * A single slot: a second set replaces the first, and the getter returns null until something
     * is set.
     */
    private VipRefreshCallBack vipRefreshCallBack;

    /**
     * synchronized, so two first calls cannot build two instances. The concrete class is fixed
     * here, so no other subclass is ever returned.
     */
    public static synchronized VIP_API_PAY getInstance() {
        if (instance == null) {
            instance = new ApiPayVip();
        }
        return instance;
    }

    public VipRefreshCallBack getVipRefreshCallBack() {
        return vipRefreshCallBack;
    }

    public void setVipRefreshCallBack(VipRefreshCallBack callBack) {
        this.vipRefreshCallBack = callBack;
    }

    public abstract void init(Context context, String weixinAppid, String weixinCustomerid, String weixinCustomerUrl,
                              String applicationId, int mode, int sdkType, boolean huaweiEnabled);

    public abstract Boolean isLogin(Context context);

    public abstract boolean isVip(Context context);

    public abstract long getVipTime(Context context);

    public abstract boolean hasUnpaid(Context context);

    public abstract void jumpVipBuyActivity(Context context, int source);

    public abstract void jumpVipUnpaidActivity(Context context);

    public abstract void jumpVipLogInActivity(Context context);

    public abstract void jumpVipMyActivity(Context context);

    public abstract void refreshUnpaidOrderList(Context context, String customerId);

    public abstract Bitmap getUserBitmap(Context context);

    public abstract String getUserId(Context context);

    public abstract String getUserName(Context context);

    public abstract String getVipTimeStr(Context context, long vipTime);

    public abstract void payCancel(Context context);

    public abstract void paySuccess(Context context);

    public abstract void loginWX(Context context, String code, VipLoginCallBack callBack);

    public abstract void loginHW(Activity activity, VipLoginHWCallBack callBack);

    public abstract void loginDataHW(Context context, String code, String openId, String unionId, String nickName,
                                     String headUrl, VipLoginCallBack callBack);

    public abstract void wxLoginSuccess(Context context, String code);

    public interface VipLoginCallBack {
        void error(String msg);

        void success();
    }

    /**
     * Unlike VipLoginCallBack, this callback reports a failure as an Exception rather than a
     * message.
     */
    public interface VipLoginHWCallBack {
        void error(Exception e);

        void success();
    }

    public interface VipRefreshCallBack {
        void refresh();

        void error(String msg);
    }
}
