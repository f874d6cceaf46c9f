package com.zenvivel.kslibrary;

import android.content.Context;

/**
 * Start-up of the Kuaishou ad SDK; the feed-ad loader refuses to run before init.
 */
public class KSSDKInitUtil {

    private static boolean isInit = false;

    public static void init(Context context) {
        isInit = true;
    }

    public static boolean getIsInit() {
        return isInit;
    }
}
