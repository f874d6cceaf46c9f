/*
 * Helpers for vivo devices: a brand check cached in a static Boolean, and launchers for two vivo
 * screens. One launcher opens the notification settings screen in system UI; the other opens the
 * permission detail page for this app. Both launchers target explicit components and report
 * success by whether starting the activity threw. They return false when it did, for example when
 * the component is absent, so callers can fall back.
 */
package com.dalnolin.mediakit.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class VivoHelper {

    public static Boolean vivoBrand;

    public static Boolean isVivo() {
        if (vivoBrand == null) {
            // Compared with Build.BRAND, not Build.MANUFACTURER, ignoring letter case.
            vivoBrand = Build.BRAND.equalsIgnoreCase("vivo");
        }
        return vivoBrand;
    }

    public static boolean openVivoNotificationSettings(Context context) {
        Intent intent = new Intent();
        // There is no resolvability check, so a missing component surfaces as the exception caught
        // below.
        ComponentName comp = ComponentName.unflattenFromString("com.android.systemui/com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity");
        intent.setComponent(comp);
        try {
            // No new-task flag is set, so starting from a non-Activity context can throw and yield
            // false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean openVivoSoftPermissionDetail(Context context, int requestCode) {
        Intent localIntent = new Intent();
        localIntent.putExtra("packagename", context.getPackageName());
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // A failed package lookup throws inside the try and yields false before any launch is
            // attempted.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            // The app's display label is passed as the "title" extra for the permission page.
            String title = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.putExtra("title", title);
            localIntent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity"));
            localIntent.putExtra("packagename", context.getPackageName());
            // An Activity caller receives a result under requestCode; other contexts just start
            // the page.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(localIntent, requestCode);
            } else {
                context.startActivity(localIntent);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
