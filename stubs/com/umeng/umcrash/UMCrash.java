// Stands in for the Umeng crash SDK's com.umeng.umcrash.UMCrash (not served): a custom error report is only
// written to the log.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(Throwable e, String type) {
        Log.e("UMCrash", type, e);
    }
}
