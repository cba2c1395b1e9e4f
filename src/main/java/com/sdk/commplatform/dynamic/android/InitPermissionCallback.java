/*
 * Receives the user's answer to the permission prompt during init. A confirmation continues the
 * platform's init by calling innerinit with the activity, app info and listener given to the
 * constructor. A refusal ends init at once by passing 1 to the init listener, without calling
 * innerinit.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;

import com.sdk.commplatform.OnInitCompleteListener;
import com.sdk.commplatform.dynamic.android.ui.permission.PermissionCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.AppInfo;

class InitPermissionCallback implements PermissionCallback {
    final Activity activity;
    final AppInfo appInfo;
    final OnInitCompleteListener listener;
    final Commplatform platform;

    InitPermissionCallback(Commplatform commplatform, OnInitCompleteListener onInitCompleteListener, Activity activity, AppInfo appInfo) {
        this.platform = commplatform;
        this.listener = onInitCompleteListener;
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public void confirmPermission() {
        Logger.d("NdCommplatform", "confirmPermission");
        // Init goes on only from here, so it waits for the user's answer to the prompt.
        this.platform.innerinit(this.activity, this.appInfo, this.listener);
    }

    @Override
    public void refusePermission() {
        Logger.d("NdCommplatform", "refusePermission");
        // Code 1 is what the init listener receives when permission is refused; innerinit is not
        // called on this path.
        this.listener.finishInitProcess(1);
    }
}
