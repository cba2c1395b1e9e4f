/*
 * Handles the server's answer on whether a stored HWID token is still usable. A valid answer
 * finishes the login from saved preferences and the held token. Every other answer hands the same
 * platform and listener to Commplatform.signInSdkLogin for a full login, without touching
 * operationLocked.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.android.utils.StringUtil;
import com.sdk.commplatform.dynamic.java.http.login.callback.ValidTokenCallback;
import com.sdk.commplatform.entry.LoginInfo;

/**
 * Token check callback for HWID login. Every error, timeout and cancel path goes to signInSdkLogin
 * with the same listener, so error codes and messages are dropped.
 */
class SignInTokenHandler implements ValidTokenCallback {
    final CallbackListener listener;
    /**
     * Token under check; it becomes the LoginInfo token and, when an expiry arrives, the saved
     * session.
     */
    final String token;
    final Commplatform platform;

    SignInTokenHandler(Commplatform commplatform, CallbackListener listener, String token) {
        this.platform = commplatform;
        this.listener = listener;
        this.token = token;
    }

    @Override
    public void invalid(int resultCode) {
    	// An invalid token leads to a fresh login rather than an error to the caller.
    	Commplatform.signInSdkLogin(this.platform, this.listener);
    }

    @Override
    public void onCanceled(Object context) {
    	Commplatform.signInSdkLogin(this.platform, this.listener);
    }

    @Override
    public boolean onCommonInterfaceError(Object context, int errCode, String msg) {
        Commplatform.signInSdkLogin(this.platform, this.listener);
        return true;
    }

    @Override
    public void onConnectError(Object context, int errCode) {
    	Commplatform.signInSdkLogin(this.platform, this.listener);
    }

    @Override
    public void onHttpError(Object context, int statusCode) {
        Commplatform.signInSdkLogin(this.platform, this.listener);
    }

    @Override
    public void onRequestTimeout(Object context) {
    	Commplatform.signInSdkLogin(this.platform, this.listener);
    }

    @Override
    public void valid(int vipStatus, String expires) {
        // Unlike the fallback paths, this one clears operationLocked itself, since no further
        // request follows in this method.
        Commplatform.operationLocked = false;
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "success", 0L);
        DataReportUtils.setAccountType("3rd:HW");
        // Expiry is passed to saveSession only when the server sent one. An empty value skips the
        // call, and the expiry below is read from preferences as it is.
        if (!StringUtil.isEmpty(expires)) {
            this.platform.saveSession(this.token, expires);
        }
        LoginInfo loginInfo = new LoginInfo();
        // Apart from the token, every LoginInfo field comes from preferences written by an earlier
        // login, so the VIP status is the stored value rather than the vipStatus argument.
        loginInfo.setUserId(SDKSharePreference.getLoginAccount(Commplatform.appContext));
        loginInfo.setToken(this.token);
        loginInfo.setExpires(SDKSharePreference.getExpiresTime(Commplatform.appContext));
        loginInfo.setAccount(SDKSharePreference.getHwidSdkLoginAccountName(Commplatform.appContext));
        loginInfo.setVipStatus(SDKSharePreference.getIsVip(Commplatform.appContext));
        loginInfo.setVipType(SDKSharePreference.getVipType(Commplatform.appContext));
        loginInfo.setVipPkgName(SDKSharePreference.getVipPackageName(Commplatform.appContext));
        this.listener.callback(0, loginInfo);
    }
}
