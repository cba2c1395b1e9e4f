/*
 * Shows a two-button prompt that Back cannot dismiss, mapping Allow to confirmPermission and
 * Refuse to refusePermission.
 */
package com.sdk.commplatform.dynamic.android.ui.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sdk.commplatform.R;

/**
 * The prompt shown before init: allowing confirms, refusing refuses.
 */
public class PermissionDialog {
    public static void show(Activity activity, final PermissionCallback callback) {
        // With setCancelable(false), Back and outside touches do not close the prompt. Each button
        // dismisses the dialog and answers the callback once, and nothing else here answers it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sdk_permission_title)
                .setMessage(R.string.sdk_permission_message)
                .setCancelable(false)
                .setPositiveButton(R.string.sdk_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.confirmPermission();
                    }
                })
                .setNegativeButton(R.string.sdk_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.refusePermission();
                    }
                })
                .show();
    }
}
