/*
 * Handles the outcome of the SDK initialization for an HWID sign-in. Failure ends the sign-in at
 * once. Success hands the same platform and listener to checkSignInSession, which carries the
 * login forward.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Init callback for loginWithHWID. Failure releases operationLocked and reports -12 with no result
 * object. Success leaves the lock set and continues in checkSignInSession.
 */
class SignInInitCallback implements InitSimpleCallBack {
    final CallbackListener listener;
    final Commplatform platform;

    SignInInitCallback(Commplatform commplatform, CallbackListener listener) {
        this.platform = commplatform;
        this.listener = listener;
    }

    @Override
    public void InitSimpleFailed() {
        // The lock is cleared before the listener runs, so a call made from inside the callback
        // already sees it free.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "loginWithHWID() | InitSimpleFailed, operationUnLock");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
        this.listener.callback(-12, null);
    }

    @Override
    public void InitSimpleSuccess() {
        Logger.d("NdCommplatform", "loginWithHWID() | InitSimpleSuccess");
        // The same listener is passed on, so the caller's final login result comes from the later
        // steps rather than from here.
        Commplatform.checkSignInSession(this.platform, this.listener);
    }
}
