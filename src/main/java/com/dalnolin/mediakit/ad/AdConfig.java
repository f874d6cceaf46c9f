package com.dalnolin.mediakit.ad;

import android.content.Context;

import com.dalnolin.mediakit.switchmodel.SwitchModelManager;

/**
 * The share page's banner ad: shown to a user who is not VIP while its ad switch is on.
 */
public final class AdConfig {
    private AdConfig() {
    }

    public static boolean isAdOpen(Context context) {
        return !AdSettings.isAdFree(context) && SwitchModelManager.getInstance().getSwitch("share").getAdIsOpen();
    }
}
