/*
 * Receives the outcome of a guest login request and turns it into a status code for the login
 * listener: 0 for success, -10 for failure and -12 for cancel. Every path first submits a "login"
 * interface event and writes the login status to SDK preferences, and only then notifies the
 * listener. On success it also stores the session and account details on the parent Commplatform
 * and starts its session timer. The success, explicit-failure and cancel paths report the elapsed
 * time since startTime to "/tpf/i/guestLogin.action"; the other error paths do not.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.login.callback.GuestLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class GuestLoginHandler implements GuestLoginCallback {
    final Commplatform parent;
    /**
     * Time the request began, in epoch milliseconds; reports send now minus this, so a start of
     * 1000 and a finish at 3500 report "2500".
     */
    final long startTime;
    /**
     * Decides the thread for the success and explicit-failure callbacks: an Activity routes them
     * through runOnUiThread, and any other context calls the listener directly.
     */
    final Context context;
    final MiscCallbackListener.OnLoginProcessListener listener;

    GuestLoginHandler(Commplatform parent, long startTime, Context context, MiscCallbackListener.OnLoginProcessListener listener) {
        this.parent = parent;
        this.startTime = startTime;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void gusetloginFailure(int code) {
        Logger.d("NdCommplatform", "ndLoginEx gusetloginFailure code = " + code);

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0);
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        // Only this path and the success path switch to the UI thread; cancel and the network
        // error paths call the listener on whatever thread delivers them.
        if((this.context instanceof Activity)) {
            this.parent.getActivity(this.context).runOnUiThread(new GuestLoginFailTask(this));
        }
        else {
            this.listener.finishLoginProcess(-10);
        }

        long now = System.currentTimeMillis();
        // The server's failure code is reported as the result, next to the elapsed milliseconds.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/guestLogin.action", String.valueOf(now - this.startTime), String.valueOf(code));
    }

    @Override
    public void gusetloginSuccess(GuestLoginResultModel result) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "success", 0);

        Logger.d("NdCommplatform", "ndLoginEx gusetloginSuccess");
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/guestLogin.action", String.valueOf(now - this.startTime), "0");
        // Session, account type, account and GuestLogin status are all stored before the listener
        // is told, so a listener that reads them in finishLoginProcess sees the new values.
        this.parent.saveGuestSession(result.token, result.expires);
        SDKSharePreference.setLoginAccountType(Commplatform.appContext, result.loginType);
        SDKSharePreference.setLoginAccount(Commplatform.appContext, result.account);
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.GuestLogin.toString());
        // expires is in hours, so the lifetime is expires times 3600000 ms. For example, expires 2
        // gives 7200000.
        this.parent.sessionLifetime = result.expires * 3600000L;
        // Runs after sessionLifetime is set just above, so the timer is started with the new guest
        // session's lifetime.
        this.parent.startSessionTimer();
        if((this.context instanceof Activity)) {
            this.parent.getActivity(this.context).runOnUiThread(new GuestLoginSuccessTask(this));
        }
        else {
            this.listener.finishLoginProcess(0);
        }
    }

    @Override
    public void onCanceled(Object request) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "cancel", 0);
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        // Cancel is the only path here that gives -12, and its report uses "-1" as the result.
        this.listener.finishLoginProcess(-12);
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/guestLogin.action", String.valueOf(now - this.startTime), "-1");
    }

    @Override
    public boolean onCommonInterfaceError(Object request, int code, String message) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0);
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        this.listener.finishLoginProcess(-10);
        // Finishes the login with -10 like the other errors, then returns true to the caller of
        // this callback.
        return true;
    }

    @Override
    public void onConnectError(Object request, int code) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0);
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        this.listener.finishLoginProcess(-10);
    }

    @Override
    public void onHttpError(Object request, int statusCode) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0);
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        this.listener.finishLoginProcess(-10);
    }

    @Override
    public void onRequestTimeout(Object request) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0);
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        this.listener.finishLoginProcess(-10);
    }
}
