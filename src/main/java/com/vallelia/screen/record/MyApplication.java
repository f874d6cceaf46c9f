package com.vallelia.screen.record;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.prefs.AppPreferences;
import com.igexin.sdk.PushManager;
import com.zenvivel.toutiaolibrary.TTManagerHolder;

import api.pay.VIP_API_PAY;

/**
 * The application. Third parties start only once the privacy dialog has been agreed to: at once on
 * later starts, from SplashActivity on the first. The pay settings are the manifest's meta-data.
 */
public class MyApplication extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppPreferences.INSTANCE.getFirstIn(this) != 0) {
            initThirdParty();
        }
    }

    public void initThirdParty() {
        Bundle meta = new Bundle();
        try {
            Bundle given = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (given != null) meta = given;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        VIP_API_PAY.getInstance().init(this, meta.getString("PAY_WEIXIN_APP_ID", ""), meta.getString("PAY_WEIXIN_CUSTOMER_ID", ""),
                meta.getString("PAY_WEIXIN_CUSTOMER_URL", ""), getPackageName(), meta.getInt("PAY_MODE", 1),
                meta.getInt("PAY_SDK_TYPE", 0), meta.getBoolean("PAY_HUAWEI_ENABLED", false));
        startTTAds();
        PushManager.getInstance().initialize(this);
    }

    /** Starts the ad SDK; the first guide calls it again on close while the SDK is not ready. */
    public void startTTAds() {
        TTManagerHolder.init(this);
    }
}
