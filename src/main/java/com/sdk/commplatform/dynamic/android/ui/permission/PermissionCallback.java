package com.sdk.commplatform.dynamic.android.ui.permission;

/**
 * Result of the permission prompt shown before init.
 */
public interface PermissionCallback {
    void confirmPermission();

    void refusePermission();
}
