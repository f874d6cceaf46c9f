/*
 * Connects the host app to the VIP payment service. `init` stores the payment settings in
 * `PayConfig`. If a user id is already stored, it asks the server for the user's membership and
 * unpaid orders. The status getters read back what the callbacks wrote into `UserPrefs`. The jump
 * and result methods open the VIP screens. The WeChat and Huawei login methods hand the server's
 * answer to `WxLoginCallback` or `LoginDataCallback`. Those callbacks store the name, customer id
 * and expiry. They also download the avatar into the file that `saveImage` writes and
 * `getUserBitmap` reads.
 */
package com.zenvivel.paylibrary.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalnolin.mediakit.dialog.PayConfig;
import com.dalnolin.mediakit.dialog.UserPrefs;
import com.dalnolin.mediakit.login.LoginManager;
import com.dalnolin.mediakit.rom.RomBrandUtils;
import com.zenvivel.paylibrary.R;
import com.zenvivel.paylibrary.vip.ui.VipBuyActivity;
import com.zenvivel.paylibrary.vip.ui.VipLogInActivity;
import com.zenvivel.paylibrary.vip.ui.VipMyActivity;
import com.zenvivel.paylibrary.vip.ui.VipUnpaidActivity;
import com.zenvivel.umlibrary.UMPostUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiPayVip
        extends api.pay.VIP_API_PAY {

    /**
     * Writes the bitmap as PNG into app-private storage and replaces any earlier avatar. A missing
     * file or directory is only printed, not thrown, so callers never learn of a failure. The
     * finally block closes the stream whether or not compression succeeded.
     */
    final void saveImage(Context context, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            // `getUserBitmap` reads this same file name, so the two must change together.
            File file = new File(context.getFilesDir(), "WXicon.png");
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void init(@NotNull Context context,
                     @NotNull String weixinAppid,
                     @NotNull String weixinCustomerid,
                     @NotNull String weixinCustomerUrl,
                     @NotNull String applicationId,
                     int mode,
                     int sdkType,
                     boolean huaweiEnabled) {
        PayConfig.INSTANCE.setWeixinAppid(weixinAppid);
        PayConfig.INSTANCE.setWeixinCustomerid(weixinCustomerid);
        PayConfig.INSTANCE.setWeixinCustomerUrl(weixinCustomerUrl);
        PayConfig.INSTANCE.setApplicationId(applicationId);
        PayConfig.INSTANCE.setMode(mode);
        PayConfig.INSTANCE.setSdkType(sdkType);
        // The Huawei flag is true only when the caller asks for it and the device brand is Huawei.
        // On every other device it is stored as false, whatever is passed.
        PayConfig.INSTANCE.setHuaweiEnabled(huaweiEnabled && RomBrandUtils.isHuawei());
        PayConfig.INSTANCE.loadSettings(context.getApplicationContext());
        String userId = UserPrefs.INSTANCE.getUserId(context.getApplicationContext());
        // An empty stored id means nobody is logged in, so no server calls are made. Otherwise
        // `VipInfoCallback` updates the stored expiry and `UnpaidOrderCallback` updates the unpaid
        // flag.
        if (userId.length() > 0) {
            VipApiClient.holder.getInstance().queryUserInfo(userId, new VipInfoCallback(context));
            refreshUnpaidOrderList(context.getApplicationContext(), userId);
        }
    }

    @Override
    @NotNull
    public Boolean isLogin(@NotNull Context context) {
        // Login state depends only on a non-empty stored user id, with no server check.
        return getUserId(context).length() > 0;
    }

    @Override
    public boolean isVip(@NotNull Context context) {
        long vipTime = UserPrefs.INSTANCE.getVipTime(context.getApplicationContext());
        // The stored value is an expiry in epoch milliseconds. For example, 0 or any time already
        // past gives false, and an expiry one hour ahead gives true.
        return vipTime > 0 && vipTime > System.currentTimeMillis();
    }

    @Override
    public long getVipTime(@NotNull Context context) {
        return UserPrefs.INSTANCE.getVipTime(context.getApplicationContext());
    }

    @Override
    public boolean hasUnpaid(@NotNull Context context) {
        return UserPrefs.INSTANCE.hasUnpaid(context.getApplicationContext());
    }

    @Override
    public void jumpVipBuyActivity(@NotNull Context context,
                                   int source) {
        // The source code picks the analytics type: 0 is remove-ad, 1 the home banner, 2 the
        // settings banner, 3 the share dialog and 4 the edit dialog. Any other value sends the
        // event with an empty map.
        Map<String, String> maps = new HashMap<>();
        if (source == 0) {
            maps.put("type", "vip_remove_ad");
        } else if (source == 1) {
            maps.put("type", "home_banner");
        } else if (source == 2) {
            maps.put("type", "settings_banner");
        } else if (source == 3) {
            maps.put("type", "share_dialog");
        } else if (source == 4) {
            maps.put("type", "edit_dialog");
        }
        UMPostUtils.INSTANCE.onEventMap(context.getApplicationContext(), "payment_show_p", maps);
        Intent intent = new Intent(context, VipBuyActivity.class);
        // Only an Activity context can start a screen in its own task. Starting from any other
        // context without `FLAG_ACTIVITY_NEW_TASK` makes Android throw, so that flag is added
        // below.
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void jumpVipUnpaidActivity(@NotNull Context context) {
        Intent intent = new Intent(context, VipUnpaidActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void jumpVipLogInActivity(@NotNull Context context) {
        Intent intent = new Intent(context, VipLogInActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void jumpVipMyActivity(@NotNull Context context) {
        Intent intent = new Intent(context, VipMyActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void refreshUnpaidOrderList(@NotNull Context context,
                                       @NotNull String customerId) {
        // Whether any unpaid order exists reaches `UnpaidOrderCallback`, which stores the flag
        // that `hasUnpaid` returns.
        VipApiClient.holder.getInstance().queryUnpaidOrders(customerId, new UnpaidOrderCallback(context));
    }

    @Override
    @Nullable
    public Bitmap getUserBitmap(@NotNull Context context) {
        File file = new File(context.getFilesDir(), "WXicon.png");
        // `decodeFile` returns null when no avatar has been saved yet or the file can't be
        // decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    @Override
    @NotNull
    public String getUserId(@NotNull Context context) {
        return UserPrefs.INSTANCE.getUserId(context);
    }

    @Override
    @NotNull
    public String getUserName(@NotNull Context context) {
        return UserPrefs.INSTANCE.getUserName(context);
    }

    @Override
    @NotNull
    public String getVipTimeStr(@NotNull Context context,
                                long vipTime) {
        long days;
        String str;
        if (vipTime > 0) {
            // The time remaining is divided by 86,400,000 ms using integer division, which drops
            // the remainder. For example, 36 hours left gives 1 day, and 20 hours left gives 0.
            days = (vipTime - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
        } else {
            days = 0;
        }
        // A zero day count shows the expire-today string with a fixed argument instead of a
        // number.
        if (days == 0) {
            str = context.getResources().getString(R.string.vip_expire_today,
                    "今");
        } else {
            str = context.getResources().getString(R.string.vip_expire,
                    String.valueOf(days));
        }
        return str;
    }

    @Override
    public void payCancel(@NotNull Context context) {
        Intent intent;
        // `VipApiClient.isEnabled()` picks the screen that is told of the outcome. It opens the
        // unpaid-order screen when true and the buy screen otherwise, passing a boolean extra that
        // names the result.
        if (VipApiClient.isEnabled()) {
            intent = new Intent(context, VipUnpaidActivity.class);
        } else {
            intent = new Intent(context, VipBuyActivity.class);
        }
        intent.putExtra("vip_pay_cancel", true);
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void paySuccess(@NotNull Context context) {
        Intent intent;
        if (VipApiClient.isEnabled()) {
            intent = new Intent(context, VipUnpaidActivity.class);
        } else {
            intent = new Intent(context, VipBuyActivity.class);
        }
        intent.putExtra("vip_pay_success", true);
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    public void loginWX(@NotNull Context context,
                        @NotNull String code,
                        @NotNull VipLoginCallBack callBack) {
        // The event is logged before the request goes out, so it is recorded even when the server
        // login later fails.
        UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "weixin_login_succeed");
        // `WxLoginCallback` stores the returned profile and membership, then reports to
        // `callBack`.
        VipApiClient.holder.getInstance().loginByWx(context.getPackageName(), code, new WxLoginCallback(callBack, context, this));
    }

    @Override
    public void loginHW(@NotNull Activity activity,
                        @NotNull VipLoginHWCallBack callBack) {
        // On success, silent sign-in passes the account details to `loginDataHW`. The adapter
        // turns string errors into Exceptions for the Huawei callback. Errors from the sign-in
        // itself go straight to `callBack`.
        LoginManager.INSTANCE.getInstance().signInSilently(activity, new LoginManager.LoginCallback() {

            @Override
            public void error(@NotNull Exception e) {
                callBack.error(e);
            }

            @Override
            public void onSuccess(@NotNull String code,
                                  @NotNull String openId,
                                  @NotNull String unionId,
                                  @NotNull String nickname,
                                  @NotNull String headUrl) {
                // Only the application context is passed on, so the later callbacks and the avatar
                // load keep no reference to the activity.
                loginDataHW(activity.getApplicationContext(), code, openId, unionId, nickname, headUrl,
                        new HWLoginCallbackAdapter(callBack));
            }
        });
    }

    @Override
    public void loginDataHW(@NotNull Context context,
                            @NotNull String code,
                            @NotNull String openId,
                            @NotNull String unionId,
                            @NotNull String nickName,
                            @NotNull String headUrl,
                            @NotNull VipLoginCallBack callBack) {
        // Only the code, ids and nickname go to the server. `headUrl` stays in
        // `LoginDataCallback`, which loads the avatar locally.
        VipApiClient.holder.getInstance().loginByHuawei(context.getApplicationContext(), code, openId, unionId, nickName,
                new LoginDataCallback(callBack, context, nickName, headUrl, this));

    }

    @Override
    public void wxLoginSuccess(@NotNull Context context,
                               @Nullable String name) {
        Intent intent = new Intent(context, VipLogInActivity.class);
        intent.putExtra("vip_login_success", true);
        // The name argument travels under the extra key "code".
        intent.putExtra("code", name);
        // If starting from the given context throws, the start is tried again with
        // `FLAG_ACTIVITY_NEW_TASK`. An exception from that retry is not caught.
        try {
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
