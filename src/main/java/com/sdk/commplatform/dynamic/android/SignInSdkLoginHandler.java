/*
 * Receives the outcome of a client login request and reports it to the listener held by the
 * SignInLoginListener it was built with. On success it writes the account, session and VIP data to
 * SDKSharePreference and builds a LoginInfo from the model and from values read back out of
 * preferences. It then calls the listener with 0 and reports the elapsed time. Each failure path
 * logs, submits a "fail" or "cancel" interface event and calls the listener with a negative code
 * and null data. All callbacks share the static Commplatform.operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.login.callback.ClientLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.ClientLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginInfo;
import com.sdk.commplatform.entry.LoginStatus;

/**
 * Result of the sdkLogin started by SignInLoginListener. Every path clears operationLocked before
 * calling the listener. Codes are -1 for login or interface failure, -12 for cancel, -7 for
 * connect error or timeout, and -2 for HTTP error.
 */
class SignInSdkLoginHandler implements ClientLoginCallback {
	/**
	 * Timestamp taken when the login began; clientLoginSuccess subtracts it from the current time
	 * for the autoLogin report.
	 */
	final long start;
	/**
	 * Supplies both the result listener and the Commplatform whose hwid fields and session are
	 * updated.
	 */
	final SignInLoginListener outer;
    SignInSdkLoginHandler(SignInLoginListener outer, long start) {
    	this.outer = outer;
    	this.start = start;
    }

    @Override
    public void clientLoginFail(int ndErrCode) {
        // The lock is cleared before the listener runs, so it is already false inside the
        // callback.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "loginHiGameWithSDK() | clientLoginFail resultCode = " + ndErrCode);
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
        outer.listener.callback(-1, null);
    }

    @Override
    public void clientLoginSuccess(ClientLoginResultModel model) {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "loginHiGameWithSDK() | clientLoginSuccess");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "success", 0L);
        DataReportUtils.setAccountType("3rd:HW");
        SDKSharePreference.setHWIDSDKLoginUserID(Commplatform.appContext, outer.platform.hwidUserId);
        SDKSharePreference.setLoginAccountType(Commplatform.appContext, 4);
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.AccountLogin.toString());
        // The stored login account is the server's userID, while the account name saved next comes
        // from the platform, not from the model.
        SDKSharePreference.setLoginAccount(Commplatform.appContext, model.userID);
        SDKSharePreference.setHwidSdkLoginAccountName(Commplatform.appContext, outer.platform.hwidAccountName);
        // model.expires goes through String.valueOf because saveSession takes the expiry as a
        // string.
        outer.platform.saveSession(model.token, String.valueOf(model.expires));
        outer.platform.hwidSession = model.token;
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUserId(model.userID);
        loginInfo.setToken(model.token);
        // The expiry in LoginInfo is read from preferences after saveSession has run, not taken
        // from model.expires.
        loginInfo.setExpires(SDKSharePreference.getExpiresTime(Commplatform.appContext));
        loginInfo.setAccount(outer.platform.hwidAccountName);
        // Both VIP fields are parsed inside one try, so if isVIP is not a number the catch also
        // skips the vipType writes, and those preferences and LoginInfo fields are left unset by
        // this call.
        try {
            Logger.d("NdCommplatform", "profile.isVIP = " + model.profile.isVIP);
            SDKSharePreference.setIsVIP(Commplatform.appContext, Integer.parseInt(model.profile.isVIP));
            loginInfo.setVipStatus(Integer.parseInt(model.profile.isVIP));
            SDKSharePreference.setVipType(Commplatform.appContext, Integer.parseInt(model.profile.vipType));
            loginInfo.setVipType(Integer.parseInt(model.profile.vipType));
        } catch (NumberFormatException e) {
            Logger.d("NdCommplatform", "Integer parser failure");
        }
        // The VIP package name sits outside the try, so it is saved even when the number parsing
        // failed.
        SDKSharePreference.setVipPackageName(Commplatform.appContext, model.profile.vipPackageName);
        loginInfo.setVipPkgName(model.profile.vipPackageName);
        outer.listener.callback(0, loginInfo);
        // Runs after the listener returns; the elapsed value is in milliseconds since start, e.g.
        // start 1000 and now 1450 give "450".
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/autoLogin.action", String.valueOf(System.currentTimeMillis() - this.start), "0");
    }

    @Override
    public void onCanceled(Object context) {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "loginHiGameWithSDK() | onCanceled");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "cancel", 0L);
        outer.listener.callback(-12, null);
    }

    @Override
    public boolean onCommonInterfaceError(Object context, int ndErrCode, String message) {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "loginHiGameWithSDK() | onCommonInterfaceError resultCode = " + ndErrCode);
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
        outer.listener.callback(-1, null);
        return true;
    }

    @Override
    public void onConnectError(Object context, int i) {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "loginHiGameWithSDK() | onConnectError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
        outer.listener.callback(-7, null);
    }

    @Override
    public void onHttpError(Object context, int i) {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "loginHiGameWithSDK() | onHttpError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
        outer.listener.callback(-2, null);
    }

    @Override
    public void onRequestTimeout(Object context) {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "loginHiGameWithSDK() | onRequestTimeout");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
        outer.listener.callback(-7, null);
    }
}
