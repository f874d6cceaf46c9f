package com.dalnolin.mediakit.prefs;

import android.content.Context;
import android.content.Intent;

/**
 * Installed-app checks.
 */
public class AppInstallHelper {

    /**
     * Whether the activity activityName of packageName is installed.
     */
    public static boolean isActivityInstalled(Context context, String activityName, String packageName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        return intent.resolveActivityInfo(context.getPackageManager(), 0) != null;
    }
}
