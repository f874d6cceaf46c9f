/*
 * Stands in for XXPermissions' PermissionLists (com.hjq.permissions, not served): the permissions
 * the app names. Storage is asked for as the platform of the device has it: writing needs nothing
 * from API 30, reading is the media permissions from API 33. The overlay is a special permission
 * granted in the system settings.
 */
package com.hjq.permissions.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {

    public static IPermission getRecordAudioPermission() {
        return new Runtime(Manifest.permission.RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    public static IPermission getCameraPermission() {
        return new Runtime(Manifest.permission.CAMERA, Manifest.permission.CAMERA);
    }

    public static IPermission getReadExternalStoragePermission() {
        return Build.VERSION.SDK_INT >= 33
                ? new Runtime(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                : new Runtime(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static IPermission getWriteExternalStoragePermission() {
        return Build.VERSION.SDK_INT >= 30
                ? new Runtime(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                : new Runtime(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static IPermission getSystemAlertWindowPermission() {
        return new Runtime(Manifest.permission.SYSTEM_ALERT_WINDOW) {
            @Override
            public boolean isGranted(Context context) {
                return Settings.canDrawOverlays(context);
            }
        };
    }

    private static class Runtime implements IPermission {
        private final String name;
        private final String[] requestNames;

        Runtime(String name, String... requestNames) {
            this.name = name;
            this.requestNames = requestNames;
        }

        @Override
        public String getPermissionName() {
            return name;
        }

        @Override
        public String[] getRequestNames() {
            return requestNames;
        }

        @Override
        public boolean isGranted(Context context) {
            for (String requestName : requestNames) {
                if (context.checkSelfPermission(requestName) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }
}
