/*
 * Stands in for XXPermissions' IPermission (com.hjq.permissions, not served): one permission
 * the app asks for, as a platform permission name.
 */
package com.hjq.permissions.permission.base;

import android.content.Context;

public interface IPermission {
    String getPermissionName();

    /**
     * The platform permissions to ask for on this device; empty when the platform no longer has it.
     */
    String[] getRequestNames();

    boolean isGranted(Context context);
}
