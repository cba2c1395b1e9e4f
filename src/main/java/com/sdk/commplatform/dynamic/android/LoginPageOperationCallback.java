/*
 * Handles the outcome of the login page for a login flow that started at startTime. A success
 * stores the session on the parent, notifies the listener with 0 and reports "0" to
 * "/tpf/i/loginPage.action". When the page ends, the flow counts as cancelled (-12, reported as
 * "-1") unless the stored login status is AccountLogin. The unlock callback clears the static
 * operationLocked flag on Commplatform.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class LoginPageOperationCallback implements OperationCallback {
    final Commplatform parent;
    final MiscCallbackListener.OnLoginProcessListener listener;
    final long startTime;

    LoginPageOperationCallback(Commplatform parent, MiscCallbackListener.OnLoginProcessListener listener, long startTime) {
        this.parent = parent;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public void innerLoginSuccess(String session, String expires) {
    }

    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "loginNoAutoNormal | login operationEnd, mLoginStatus = " + SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext));

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0);
        // The stored status decides the outcome: AccountLogin means the login is treated as
        // complete and nothing more happens here; any other stored value, such as GuestLogin or
        // NotLogin, ends the login with -12.
        if(SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString()) == false) {
            listener.finishLoginProcess(-12);
            long now = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/loginPage.action", String.valueOf(now - startTime), "-1");
        }
    }

    @Override
    public void operationSuccess(String session, String expires, int resultCode) {
        Logger.d("NdCommplatform", "loginNoAutoNormal | login operationSuccess, session = " + session + ", expires = " + expires);

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "success", 0);
        // The session is stored before the listener is told, so code run inside finishLoginProcess
        // can already use it.
        parent.saveSession(session, expires);
        listener.finishLoginProcess(0);
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/loginPage.action", String.valueOf(now - startTime), "0");
    }

    @Override
    public void operationUnLock() {
        // This static flag is shared: PayPageInitCallback also clears it when pay init fails.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "loginNoAutoNormal | login operationUnLock");
    }
}
