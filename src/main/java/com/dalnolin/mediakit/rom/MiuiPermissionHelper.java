/*
 * Detects MIUI releases by reading the ro.miui.ui.version.name property through getprop, and opens
 * the app permission editor that matches the detected release. Each isMiuiV* check compares the
 * property to one exact tag and caches the answer in its static Boolean field. null there means
 * the check has not yet run, and later calls skip spawning getprop. openPermissionEditor consults
 * these checks in order to pick a security-center component, and otherwise falls back to the
 * standard app details settings screen. isAllowedOp separately asks AppOpsManager, through
 * reflection, about one operation for this app.
 */
package com.dalnolin.mediakit.rom;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public abstract class MiuiPermissionHelper {
    /**
     * Cached results of the isMiuiV* checks: null until the matching check first runs, then fixed
     * at true or false for the rest of the process.
     */
    public static Boolean miuiV5 = null;
    public static Boolean miuiV6 = null;
    public static Boolean miuiV7 = null;
    public static Boolean miuiV8 = null;
    public static Boolean miuiV9 = null;
    public static Boolean miuiV10 = null;
    public static Boolean miuiV11 = null;
    public static Boolean miuiV12 = null;
    public static Boolean miuiV125 = null;
    public static Boolean miuiV130 = null;
    public static Boolean miuiV140 = null;
    public static Boolean miuiV816 = null;

    /**
     * Looks up checkOpNoThrow(int, int, String) by reflection and calls it with this app's uid and
     * package name, returning true only for MODE_ALLOWED. Any failure inside the try is logged and
     * yields false, so devices without that method report not allowed. Such failures include a
     * missing method, an invocation error or a null service.
     */
    public static boolean isAllowedOp(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // checkOpNoThrow is called by reflection with a vendor-specific op code
            Class<?> clazz = ops.getClass();
            Method method = clazz.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int op = 10021;
            int result = (int) method.invoke(ops, op, Process.myUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the first line of getprop output for the MIUI version property, or null when the
     * command fails.
     */
    public static String getMiuiVersionName() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    // Reads a system property through the getprop command
    public static String getSystemProperty(String propertyName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propertyName);
            // Only the first output line is read, which for getprop is the value. If the process
            // writes nothing, readLine returns null and that null is returned.
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // An IOException from starting the process or reading its output turns into a null
            // result rather than an exception.
            return null;
        } finally {
            // Closing again after the close in the try is harmless for a BufferedReader and covers
            // the path where reading threw.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    /**
     * Each version check matches the whole property exactly, so "V12" satisfies only isMiuiV12 and
     * not isMiuiV125. The first call runs getprop; later calls return the cached field.
     */
    public static boolean isMiuiV816() {
        if (miuiV816 == null) {
            miuiV816 = "V816".equals(getMiuiVersionName());
        }
        return miuiV816;
    }

    /**
     * A null intent counts as unresolvable; otherwise true when at least one activity matches it.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size() > 0;
    }

    public static boolean isXiaomi() {
        // True for a Xiaomi manufacturer in any letter case, or for any device that reports a
        // non-empty MIUI version. The result is not cached, so a non-Xiaomi manufacturer costs a
        // getprop call each time.
        return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") || !TextUtils.isEmpty(getMiuiVersionName());
    }

    public static boolean isMiuiV10() {
        if (miuiV10 == null) {
            miuiV10 = "V10".equals(getMiuiVersionName());
        }
        return miuiV10;
    }

    public static boolean isMiuiV11() {
        if (miuiV11 == null) {
            miuiV11 = "V11".equals(getMiuiVersionName());
        }
        return miuiV11;
    }

    public static boolean isMiuiV12() {
        if (miuiV12 == null) {
            miuiV12 = "V12".equals(getMiuiVersionName());
        }
        return miuiV12;
    }

    public static boolean isMiuiV125() {
        if (miuiV125 == null) {
            miuiV125 = "V125".equals(getMiuiVersionName());
        }
        return miuiV125;
    }

    public static boolean isMiuiV130() {
        if (miuiV130 == null) {
            miuiV130 = "V130".equals(getMiuiVersionName());
        }
        return miuiV130;
    }

    public static boolean isMiuiV140() {
        if (miuiV140 == null) {
            miuiV140 = "V140".equals(getMiuiVersionName());
        }
        return miuiV140;
    }

    public static boolean isMiuiV5() {
        if (miuiV5 == null) {
            miuiV5 = "V5".equals(getMiuiVersionName());
        }
        return miuiV5;
    }

    public static boolean isMiuiV6() {
        if (miuiV6 == null) {
            miuiV6 = "V6".equals(getMiuiVersionName());
        }
        return miuiV6;
    }

    public static boolean isMiuiV7() {
        if (miuiV7 == null) {
            miuiV7 = "V7".equals(getMiuiVersionName());
        }
        return miuiV7;
    }

    public static boolean isMiuiV8() {
        if (miuiV8 == null) {
            miuiV8 = "V8".equals(getMiuiVersionName());
        }
        return miuiV8;
    }

    public static boolean isMiuiV9() {
        if (miuiV9 == null) {
            miuiV9 = "V9".equals(getMiuiVersionName());
        }
        return miuiV9;
    }

    /**
     * Uses request code 99, which matters only when the context is an Activity.
     */
    public static void openPermissionSettings(Context context) {
        openPermissionEditor(context, 99);
    }

    public static void openPermissionEditor(Context context, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // MIUI V5 goes straight to the standard app details screen and returns, without the
        // resolvability check or the new-task flag used below.
        if (isMiuiV5()) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
            return;
        }
        // V6 and V7 use one security-center activity, and the V8-and-later tags use another. Both
        // receive the package through the extra_pkgname extra. Each check in this chain may spawn
        // getprop on its first call.
        if (isMiuiV6() || isMiuiV7()) {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
        } else if (isMiuiV8() || isMiuiV9() || isMiuiV10() || isMiuiV11() || isMiuiV12() || isMiuiV125() || isMiuiV130() || isMiuiV140() || isMiuiV816()) {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
        } else {
            // For an unknown release the same intent is switched to the standard app details
            // action with this app's package URI. No class name was set, so the system resolves it
            // normally.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Non-Activity contexts need a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When nothing can handle the intent, the method returns silently and the caller gets no
        // signal.
        if (isIntentResolvable(context, intent)) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
