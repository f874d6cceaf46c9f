// Stands in for the Toutiao (CSJ/GroMore) ad wrapper com.zenvivel.toutiaolibrary.TTManagerHolder and its SDK (not
// served): the stand-in SDK needs no start-up, so it is always ready (and has no ads).
package com.zenvivel.toutiaolibrary;

import android.content.Context;

public class TTManagerHolder {
    /** Starts the ad SDK with the app's ids; the stand-in has nothing to start. */
    public static void init(Context context) {
    }

    public static boolean getIsSdkReady() {
        return true;
    }
}
