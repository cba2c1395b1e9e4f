/*
 * Receives the outcome of the auto-login page and routes it: success stores the session and
 * account data and ends the login with 0, failure and account switching fall back to loginNdComm,
 * and guest-to-account opens a web page through ProxyActivity. Every outcome except guestToAccount
 * and unLocked records a report under "/tpf/i/autoLogin.action" with the time since startTime.
 * Within this class only unLocked clears the static Commplatform.operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.AutoLoginAndSwitchAccountCallBack;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class GuestAutoLoginCallback
    implements AutoLoginAndSwitchAccountCallBack
{

    GuestAutoLoginCallback(Commplatform commplatform, MiscCallbackListener.OnLoginProcessListener loginListener, long startTime)
    {
        this.commplatform = commplatform;
        this.loginListener = loginListener;
        // startTime must be on the System.currentTimeMillis clock, since every duration here is
        // now minus it.
        this.startTime = startTime;
    }

    @Override
    public void autoLoginFail(int resultCode)
    {
        // On failure the flow falls back to loginNdComm with 0, and the result code is reported as
        // the last field.
        Logger.d("NdCommplatform", "jumpToAutoLoginPage | autoLoginFail");
        commplatform.loginNdComm(loginListener, 0);
        // now is read after loginNdComm returns, so the time includes that call; both reports
        // share it, e.g. startTime 10000 and now 10350 send 350 with code "7".
        long now = System.currentTimeMillis();
        DataReportUtils.submitEvent("auto", "fail", String.valueOf(resultCode), now - startTime);
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/autoLogin.action", String.valueOf(now - startTime), String.valueOf(resultCode));
    }

    @Override
    public void autoLoginSuccess(AutoLoginResultModel result)
    {
        Logger.d("NdCommplatform", "jumpToAutoLoginPage | autoLoginSuccess");
        long now = System.currentTimeMillis();
        DataReportUtils.submitEvent("auto", "success", "0", now - startTime);
        // The session comes from result.token with result.expires as a string; the ext token is
        // stored separately as the OAuth token.
        commplatform.saveSession(result.token, String.valueOf(result.expires));
        SDKSharePreference.setOAuthToken(Commplatform.appContext, result.extToken);
        // Type 1 records an account login and sets both the login and auth account; type 2 records
        // a guest login, sets account type 2 and only the login account. Any other type stores
        // neither, but still finishes with 0.
        if (result.loginType == 1)
        {
            Logger.d("NdCommplatform", "loginType == 1");
            SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.AccountLogin.toString());
            SDKSharePreference.setLoginAccount(Commplatform.appContext, result.account);
            SDKSharePreference.setAuthAccount(Commplatform.appContext, result.account);
        } else
        if (result.loginType == 2)
        {
            Logger.d("NdCommplatform", "loginType == 2");
            SDKSharePreference.setLoginAccountType(Commplatform.appContext, 2);
            SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.GuestLogin.toString());
            SDKSharePreference.setLoginAccount(Commplatform.appContext, result.account);
        }
        // Finishes with 0 before recording the report with "0" as its result.
        loginListener.finishLoginProcess(0);
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/autoLogin.action", String.valueOf(now - startTime), "0");
    }

    @Override
    public void guestToAccount()
    {
        Logger.d("NdCommplatform", "jumpToAutoLoginPage | guestToAccount");
        Intent intent = new Intent();
        intent.setClass(Commplatform.appContext, ProxyActivity.class);
        // The URL is the HTTPS portal address plus the guest path, then the current static token,
        // the stored app ID and the auth token read through JNI from the database directory, each
        // appended as is.
        StringBuffer url = new StringBuffer();
        url.append(ServerUrl.getPortalONEHttpsAddr());
        url.append("/tpf/i/guest.action");
        url.append("?token=" + Commplatform.token);
        url.append("&appID=" + SDKSharePreference.getInitAppID(Commplatform.appContext));
        url.append("&authToken=" + JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(Commplatform.appContext)));
        // 5 == TelephonyManager.SIM_STATE_READY
        if (((TelephonyManager) Commplatform.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY)
        {
            Logger.d("NdCommplatform", "getSimState = TelephonyManager.SIM_STATE_READY");
            // Any SIM state other than ready, including absent or locked, sends simCardStatus=0.
            url.append("&simCardStatus=1");
        } else
        {
            Logger.d("NdCommplatform", "getSimState != TelephonyManager.SIM_STATE_READY");
            url.append("&simCardStatus=0");
        }
        // ProxyActivity is given the page class name in "extra.class" and the built URL in the
        // "url" extra.
        intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.WebviewActivity");
        Bundle bundle = new Bundle();
        bundle.putString("url", url.toString());
        intent.putExtras(bundle);
        Commplatform.appContext.startActivity(intent);
        // The page's results come back through this callback, not to loginListener directly; in
        // that path its operationUnLock is what clears operationLocked.
        WebviewActivity.setNdCommCallback(new GuestToAccountOperationCallback(this));
    }

    @Override
    public void switchAccount()
    {
        Logger.d("NdCommplatform", "jumpToAutoLoginPage | switchAccount");
        // Switching account falls back to loginNdComm with 0, just as a failed auto-login does.
        // The report carries "switchAccount" in place of a result code.
        commplatform.loginNdComm(loginListener, 0);
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/autoLogin.action", String.valueOf(System.currentTimeMillis() - startTime), "switchAccount");
    }

    @Override
    public void unLocked()
    {
        // operationLocked is static on Commplatform and shared with the other login handlers, such
        // as GameCenterLoginListener, which also clear it.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "jumpToAutoLoginPage | operationUnLock");
    }

    final Commplatform commplatform;
    final MiscCallbackListener.OnLoginProcessListener loginListener;
    final long startTime;
}
