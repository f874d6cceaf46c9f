package com.dalnolin.mediakit.config;

import android.content.Context;

import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.switchmodel.SwitchModelManager;
import com.zenvivel.switchmodel.bean.SMData;

/**
 * The splash ad's rules: a VIP gets no ad; the ad switch service says whether the splash ad is on and which
 * sources to try.
 */
public final class AdConfig {
    private static final String SPLASH_KEY = "splash";

    private AdConfig() {
    }

    public static boolean isVip(Context context) {
        return VIP_API_PAY.getInstance().isVip(context);
    }

    public static boolean isSplashOn(Context context) {
        return SwitchModelManager.getInstance().getSwitch(SPLASH_KEY).getAdIsOpen();
    }

    public static String getAdSources(Context context) {
        SMData data = SwitchModelManager.getInstance().getSwitch(SPLASH_KEY);
        return data.getUadSdkSort();
    }
}
