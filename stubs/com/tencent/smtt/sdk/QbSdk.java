// Stands in for the X5 (Tencent TBS) web core's com.tencent.smtt.sdk.QbSdk (not served): there is no X5 core to
// load, so init reports at once that the system WebView (android.webkit) is used.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        // false: the X5 core is not in use, pages load in the system WebView.
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
