/*
 * Turns each outcome of the auto-login request into a data-report event, a release of the shared
 * Commplatform.operationLocked flag and one finishLoginProcess call, in that order. Every outcome
 * except cancel reports an elapsed time measured from the constructor's start time. On success it
 * also saves the session through Commplatform.saveSession, and writes the OAuth token, login
 * status and account into SDKSharePreference under the given context.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.login.callback.AutoLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

/**
 * Callback for the auto-login request. Every outcome clears operationLocked before the listener
 * gets its code: 0 for success, -12 for cancel, -23002 for timeout and -1 for the other errors.
 */
class AutoLoginHandler
    implements AutoLoginCallback
{

    /**
     * startTime must be a System.currentTimeMillis value, because each event's duration is now
     * minus it. The context is used only for the preference writes on success.
     */
    AutoLoginHandler(Commplatform commplatform, long startTime, MiscCallbackListener.OnLoginProcessListener loginListener, Context context)
    {
        this.commplatform = commplatform;
        this.startTime = startTime;
        this.loginListener = loginListener;
        this.context = context;
    }

    @Override
    public void autoLoginFail(int resultCode)
    {
        Logger.d("NdCommplatform", "autoLoginRequest | autoLoginFail, resultCode = " + resultCode);
        // The fail event keeps the server's result code as its reason, while the listener only
        // ever sees -1. For example, code 3 arriving 500 ms after the start is reported as
        // ("auto", "fail", "3", 500).
        DataReportUtils.submitEvent("auto", "fail", String.valueOf(resultCode), System.currentTimeMillis() - startTime);
        Commplatform.operationLocked = false;
        loginListener.finishLoginProcess(-1);
    }

    @Override
    public void autoLoginSuccess(AutoLoginResultModel result)
    {
        Logger.d("NdCommplatform", "autoLoginSuccess");
        DataReportUtils.submitEvent("auto", "success", "0", System.currentTimeMillis() - startTime);
        Commplatform.operationLocked = false;
        // A null result still counts as success; only storing the token and login state is
        // skipped.
        if (result != null)
        {
            // The expiry is stored as text, so expires 7200 becomes "7200".
            commplatform.saveSession(result.token, String.valueOf(result.expires));
            SDKSharePreference.setOAuthToken(context, result.extToken);
            // Only types 1 and 2 write a login status and account. Any other type leaves the
            // previously stored status in place, yet still reports 0.
            if (result.loginType == 1)
            {
                Logger.d("NdCommplatform", "autoLoginRequest | autoLoginSuccess, loginType == 1");
                SDKSharePreference.setLoginStatus(context, LoginStatus.AccountLogin.toString());
                SDKSharePreference.setLoginAccount(context, result.account);
                // The auth account is set only for an account login. A guest login leaves the
                // stored auth account unchanged.
                SDKSharePreference.setAuthAccount(context, result.account);
            } else
            if (result.loginType == 2)
            {
                Logger.d("NdCommplatform", "autoLoginRequest | autoLoginSuccess, loginType == 2");
                SDKSharePreference.setLoginStatus(context, LoginStatus.GuestLogin.toString());
                SDKSharePreference.setLoginAccount(context, result.account);
            }
        }
        loginListener.finishLoginProcess(0);
    }

    @Override
    public void onCanceled(Object obj)
    {
        // Cancel sends no report event, unlike every other outcome.
        Commplatform.operationLocked = false;
        loginListener.finishLoginProcess(-12);
    }

    @Override
    public boolean onCommonInterfaceError(Object obj, int code, String message)
    {
        DataReportUtils.submitEvent("auto", "fail", String.valueOf(code), System.currentTimeMillis() - startTime);
        Commplatform.operationLocked = false;
        loginListener.finishLoginProcess(-1);
        // True is returned after the listener has already been given -1.
        return true;
    }

    @Override
    public void onConnectError(Object obj, int code)
    {
        // Connection and HTTP errors report their own code as the reason, but the listener still
        // gets -1.
        DataReportUtils.submitEvent("auto", "fail", String.valueOf(code), System.currentTimeMillis() - startTime);
        Commplatform.operationLocked = false;
        loginListener.finishLoginProcess(-1);
    }

    @Override
    public void onHttpError(Object obj, int code)
    {
        DataReportUtils.submitEvent("auto", "fail", String.valueOf(code), System.currentTimeMillis() - startTime);
        Commplatform.operationLocked = false;
        loginListener.finishLoginProcess(-1);
    }

    @Override
    public void onRequestTimeout(Object obj)
    {
        // A timeout sends the same code, -23002, both to the data report and to the listener.
        DataReportUtils.submitEvent("auto", "fail", "-23002", System.currentTimeMillis() - startTime);
        Commplatform.operationLocked = false;
        loginListener.finishLoginProcess(-23002);
    }

    final Commplatform commplatform;
    final long startTime;
    final MiscCallbackListener.OnLoginProcessListener loginListener;
    final Context context;
}
