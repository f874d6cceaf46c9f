package com.dalnolin.mediakit.ad;

import android.content.Context;

import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.switchmodel.SwitchModelManager;

/**
 * Ads of the tools (edit) tab: none for a VIP; otherwise the ad switch service decides.
 */
public final class AdSettings {
    private AdSettings() {
    }

    /** A VIP is ad-free. */
    public static boolean isAdFree(Context context) {
        return VIP_API_PAY.getInstance().isVip(context);
    }

    public static boolean isAdEnabled(Context context) {
        return SwitchModelManager.getInstance().getSwitch("edit").getAdIsOpen();
    }
}
