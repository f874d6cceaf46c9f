/*
 * Stands in for XXPermissions (com.hjq.permissions, not served), with the members the app calls.
 * A request hands on to the platform's runtime permission request through a headless fragment; a
 * special permission (the overlay) cannot be asked at run time and opens its settings page.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class XXPermissions {
    private final FragmentActivity activity;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public XXPermissions permissions(IPermission... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Set<String> names = new LinkedHashSet<>();
        boolean special = false;
        for (IPermission permission : permissions) {
            if (!permission.isGranted(activity)) {
                names.addAll(Arrays.asList(permission.getRequestNames()));
                special |= permission.getRequestNames().length == 0;
            }
        }
        // The settings page is only opened here and the callback does not wait for the user to
        // return, so an overlay permission that was not already granted comes back denied; the
        // library checks the permission again after the settings page closes.
        if (special) {
            startPermissionActivity(activity, permissions);
        }
        if (names.isEmpty()) {
            report(callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.names = names.toArray(new String[0]);
        fragment.done = () -> report(callback);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    private void report(OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            (permission.isGranted(activity) ? granted : denied).add(permission);
        }
        callback.onResult(granted, denied);
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return permission.isGranted(context);
    }

    public static boolean isGrantedPermissions(Context context, IPermission... permissions) {
        for (IPermission permission : permissions) {
            if (!permission.isGranted(context)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a denied permission can no longer be asked: the platform shows no rationale for it.
     */
    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            for (String name : permission.getRequestNames()) {
                if (!permission.isGranted(activity) && !activity.shouldShowRequestPermissionRationale(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the overlay settings when the overlay is among the permissions, else the app's details.
     */
    public static void startPermissionActivity(Activity activity, List<IPermission> permissions) {
        String action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        for (IPermission permission : permissions) {
            if (permission.getRequestNames().length == 0 && !permission.isGranted(activity)) {
                action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
            }
        }
        activity.startActivity(new Intent(action, Uri.parse("package:" + activity.getPackageName())));
    }

    public static final class RequestFragment extends Fragment {
        String[] names;
        Runnable done;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (names == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(names, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.run();
        }
    }
}
