/*
 * Gate that Commplatform.ClientLogin puts behind the simple init, whose callbacks initSimple posts
 * on the main thread. Success continues the login; failure ends it with the operation lock
 * released.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ClientLoginInitCallback implements InitSimpleCallBack {
    final Context context;
    final MiscCallbackListener.OnLoginProcessListener loginListener;
    final Commplatform platform;

    ClientLoginInitCallback(Commplatform commplatform, Context context, MiscCallbackListener.OnLoginProcessListener loginListener) {
        this.platform = commplatform;
        this.context = context;
        this.loginListener = loginListener;
    }

    @Override
    public void InitSimpleFailed() {
        // Released here because this failed login runs no further step that would release it.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "ClientLogin | InitSimpleFailed, operationUnLock");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
        // The caller's login listener gets -12. On success the lock stays set while loginStep
        // runs.
        this.loginListener.finishLoginProcess(-12);
    }

    @Override
    public void InitSimpleSuccess() {
        Logger.d("NdCommplatform", "ClientLogin | InitSimpleSuccess");
        // Mode 1 takes the game-center path of loginStep: GameCenter.login if already bound,
        // otherwise GameCenter.bind first.
        Commplatform.loginStep(this.platform, this.context, 1, this.loginListener);
    }
}
