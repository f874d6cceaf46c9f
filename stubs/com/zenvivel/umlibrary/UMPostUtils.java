// Stands in for the analytics wrapper com.zenvivel.umlibrary.UMPostUtils over the Umeng SDK (neither served):
// each event and page/activity report is only written to the log.
package com.zenvivel.umlibrary;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class UMPostUtils {
    public static final UMPostUtils INSTANCE = new UMPostUtils();
    private static final String TAG = "UMPostUtils";

    private UMPostUtils() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEventMap(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "onEvent " + eventId + " " + map);
    }

    public static void onActivityResume(Context context) {
        Log.d(TAG, "onActivityResume " + context.getClass().getSimpleName());
    }

    public static void onActivityPause(Context context) {
        Log.d(TAG, "onActivityPause " + context.getClass().getSimpleName());
    }

    public static void onFragmentResume(Context context, String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onFragmentPause(Context context, String page) {
        Log.d(TAG, "onPageEnd " + page);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "onPageEnd " + page);
    }

    public static void submitPolicyGrant(Context context, boolean granted) {
        Log.d(TAG, "submitPolicyGrant " + granted);
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "onKillProcess");
    }
}
