/*
 * Groups the permission sets the recorder asks for and opens the system screens where the user
 * grants notification, overlay or app-level access. The request methods use a Vivo-specific screen
 * on older Android and a standard settings intent elsewhere. If starting an activity throws, they
 * fall back to the app details screen. The notification and overlay screens report back to the
 * activity's onActivityResult under request codes 114 and 112. The dialog methods pick texts from
 * resources and pass them to DialogHelper.
 */
package com.dalnolin.mediakit.prefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.dalnolin.mediakit.rom.MiuiPermissionHelper;
import com.dalnolin.mediakit.rom.OppoBrandUtils;
import com.dalnolin.mediakit.rom.VivoHelper;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.vallelia.screen.record.R;

public final class PermissionHelper {

    public static final PermissionHelper INSTANCE = new PermissionHelper();
    /**
     * Read and write external storage.
     */
    public static final IPermission[] STORAGE_PERMISSIONS = new IPermission[]{PermissionLists.getReadExternalStoragePermission(), PermissionLists.getWriteExternalStoragePermission()};
    /**
     * Adds audio recording and camera to the storage pair.
     */
    public static final IPermission[] RECORD_PERMISSIONS = new IPermission[]{PermissionLists.getRecordAudioPermission(), PermissionLists.getCameraPermission(), PermissionLists.getReadExternalStoragePermission(), PermissionLists.getWriteExternalStoragePermission()};
    /**
     * Audio recording plus storage, without camera.
     */
    public static final IPermission[] AUDIO_PERMISSIONS = new IPermission[]{PermissionLists.getRecordAudioPermission(), PermissionLists.getReadExternalStoragePermission(), PermissionLists.getWriteExternalStoragePermission()};


    /**
     * Returns the shared static array rather than a copy, so a caller that writes into it changes
     * every later result.
     */
    @org.jetbrains.annotations.NotNull
    public final IPermission[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }


    @org.jetbrains.annotations.NotNull
    public final IPermission[] getAudioPermissions() {
        return AUDIO_PERMISSIONS;
    }

    @org.jetbrains.annotations.NotNull
    public final IPermission[] getRecordPermissions() {
        return RECORD_PERMISSIONS;
    }


    /**
     * Opens the app details screen for this package, started from the application context.
     */
    public final void openAppSettings(@org.jetbrains.annotations.NotNull FragmentActivity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
    }

    /**
     * 申请通知权限
     */
    public final void requestNotificationPermission(@org.jetbrains.annotations.NotNull FragmentActivity activity) {
        try {
            //判断是否Vivo手机并且安卓版本小于安卓8.0
            if (VivoHelper.isVivo().booleanValue() && Build.VERSION.SDK_INT < 26) {
                VivoHelper.openVivoNotificationSettings(activity);
            } else {
                Intent intent = new Intent();
                // API 26 and up use the platform extras keys; older releases read the app_package
                // and app_uid extras instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    // API 26（含）以上
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    intent.putExtra("android.provider.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
                } else {
                    // API 26 以下
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", activity.getPackageName());
                    intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                }
                // Request code 114 identifies this screen's result in onActivityResult.
                activity.startActivityForResult(intent, 114);
            }
        } catch (Exception exception) {
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // This fallback starts from the activity itself, so no new-task flag is added.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }

    /**
     * 申请悬浮权限
     */
    public final void requestOverlayPermission(@org.jetbrains.annotations.NotNull FragmentActivity activity) {
        try {
            //vivo 手机且安卓版本小于安卓10时跳转到vivo软件权限界面
            if (VivoHelper.isVivo().booleanValue() && Build.VERSION.SDK_INT < 29) {
                // Both the Vivo screen and the standard overlay screen report back under request
                // code 112.
                VivoHelper.openVivoSoftPermissionDetail(activity, 112);
            } else {
                // The package: URI asks the system to open overlay access for this app directly
                // rather than the full app list.
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 112);
            }
        } catch (Exception exception) {
            // 出现异常则跳转到应用设置界面
            exception.printStackTrace();
            // Falls back through openAppSettings, which starts from the application context.
            openAppSettings(activity);
        }
    }



    /**
     * 权限弹框
     */
    public final void showPermissionDialog(@org.jetbrains.annotations.NotNull Context context, @org.jetbrains.annotations.NotNull DialogHelper.ConfirmListener listener) {
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        String title = context.getResources().getString(R.string.dialog_permission_title);
        String message = context.getResources().getString(R.string.notification_text);
        String open = context.getResources().getString(R.string.dialog_open);
        String cancel = context.getResources().getString(R.string.cancel);
        // Texts are read from string resources at call time, so they follow the current locale;
        // the false flag and the listener pass straight to DialogHelper.
        dialogHelper.showConfirmDialog(context, false, title, message, open, cancel, listener);
    }

    /**
     * 悬浮窗权限弹框
     */
    public final void showWindowDialog(@org.jetbrains.annotations.NotNull Context context, @org.jetbrains.annotations.NotNull DialogHelper.ConfirmListener listener) {
        // Starts from the generic text; only the Vivo-before-API-29 check and the Xiaomi check
        // below replace it, with Vivo tested first.
        String windowMsg = context.getResources().getString(R.string.dialog_window_msg);
        //vivo 手机且安卓版本小于安卓10、小米手机使用各自的提示文案
        if (VivoHelper.isVivo().booleanValue() && Build.VERSION.SDK_INT < 29) {
            windowMsg = context.getResources().getString(R.string.dialog_vivo_window_msg);
        } else {
            // OPPO 机型没有单独的提示文案
            OppoBrandUtils.isOppoOrRealme();
            // Reached only when the Vivo branch did not apply, so a Vivo device on API 29 or later
            // still gets the Xiaomi check.
            if (MiuiPermissionHelper.isXiaomi()) {
                windowMsg = context.getResources().getString(R.string.dialog_miui_window_msg);
            }
        }
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        String title = context.getResources().getString(R.string.dialog_permission_title);
        String open = context.getResources().getString(R.string.dialog_open);
        String cancel = context.getResources().getString(R.string.cancel);
        dialogHelper.showConfirmDialog(context, false, title, windowMsg, open, cancel, listener);
    }


}
