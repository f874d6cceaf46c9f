package com.dalnolin.mediakit.ad;

import android.content.Context;

import com.dalnolin.mediakit.switchmodel.SwitchModelManager;

/**
 * The full-screen video ad after the splash: shown to a user who is not VIP while its ad switch is on.
 */
public final class AdSwitch {
    public static final AdSwitch INSTANCE = new AdSwitch();

    private AdSwitch() {
    }

    public boolean isFullVideoEnabled(Context context) {
        return !AdSettings.isAdFree(context) && SwitchModelManager.getInstance().getSwitch("full_video").getAdIsOpen();
    }
}
