/*
 * Bridges the simple-init step into login: it holds the commplatform, context and listener from
 * the login call and, once init reports back, either resumes login through the static loginStep or
 * aborts it.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Login waits on the simple init. Failure clears the operation lock, reports the failure and gives
 * -12 to the listener; success continues with loginStep, passing 0.
 */
class LoginInitCallback
    implements InitSimpleCallBack
{

    LoginInitCallback(Commplatform commplatform, Context context, MiscCallbackListener.OnLoginProcessListener loginListener)
    {
        this.commplatform = commplatform;
        this.context = context;
        this.loginListener = loginListener;
    }

    @Override
    public void InitSimpleFailed()
    {
        // The static lock is cleared first, so it is already free when the listener runs.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "Login operationUnLock");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
        loginListener.finishLoginProcess(-12);
    }

    @Override
    public void InitSimpleSuccess()
    {
        // Success leaves operationLocked untouched here.
        Commplatform.loginStep(commplatform, context, 0, loginListener);
    }

    final Commplatform commplatform;
    final Context context;
    final MiscCallbackListener.OnLoginProcessListener loginListener;
}
