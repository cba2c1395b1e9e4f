/*
 * Receives the auto-login page's outcome for one login listener. On failure it falls back to the
 * normal login flow through loginNdComm with the same listener. On success it stores the session
 * and account state in the SDK preferences and then gives the listener 0. unLocked clears the
 * shared operationLocked flag so that another operation can start.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.AutoLoginAndSwitchAccountCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class AutoLoginPageCallback implements AutoLoginAndSwitchAccountCallBack {
    final Commplatform parent;
    final MiscCallbackListener.OnLoginProcessListener listener;

    AutoLoginPageCallback(Commplatform parent, MiscCallbackListener.OnLoginProcessListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void autoLoginFail(int errorCode) {
        Logger.d("NdCommplatform", "jumpToAutoPageExt | autoLoginFail");

        // The listener's result now comes from that flow, not from this callback.
        parent.loginNdComm(listener, 0);
    }

    @Override
    public void autoLoginSuccess(AutoLoginResultModel result) {
        Logger.d("NdCommplatform", "jumpToAutoPageExt | autoLoginSuccess");

        // The session is saved first, with the expiry turned into a string, and then the OAuth
        // token is saved.
        parent.saveSession(result.token, String.valueOf(result.expires));
        SDKSharePreference.setOAuthToken(Commplatform.appContext, result.extToken);
        // loginType 1 is stored as an account login and also records the auth account. Type 2 is
        // stored as a guest login with account type 2. Any other value stores only the session and
        // OAuth token but still reports success.
        if(result.loginType == 1) {
            Logger.d("NdCommplatform", "loginType == 1");
            SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.AccountLogin.toString());
            SDKSharePreference.setLoginAccount(Commplatform.appContext, result.account);
            SDKSharePreference.setAuthAccount(Commplatform.appContext, result.account);
        }
        else if(result.loginType == 2) {
            Logger.d("NdCommplatform", "loginType == 2");
            SDKSharePreference.setLoginAccountType(Commplatform.appContext, 2);
            SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.GuestLogin.toString());
            SDKSharePreference.setLoginAccount(Commplatform.appContext, result.account);
        }

        listener.finishLoginProcess(0);
    }

    /**
     * Switching account and guest-to-account upgrades are not acted on by this callback.
     */
    @Override
    public void guestToAccount() {
    }

    @Override
    public void switchAccount() {
    }

    @Override
    public void unLocked() {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "jumpToAutoPageExt | operationUnLock");
    }
}
