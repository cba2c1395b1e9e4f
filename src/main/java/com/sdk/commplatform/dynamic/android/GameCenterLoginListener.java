/*
 * Handles a login result from the game-center LoginListener, choosing among finishing the login,
 * aborting it, or falling back to loginNdComm.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.huawei.higame.impl.LoginListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GameCenterLoginListener implements LoginListener {
    final Commplatform parent;
    final MiscCallbackListener.OnLoginProcessListener listener;
    final Context context;
    final int loginMode;

    GameCenterLoginListener(Commplatform parent, MiscCallbackListener.OnLoginProcessListener listener, Context context, int loginMode) {
        this.parent = parent;
        this.listener = listener;
        this.context = context;
        this.loginMode = loginMode;
    }

    @Override
    public void loginResult(int resultCode, String session, String account, long validTime, String extInfo) {
        // Success needs both code 0 and a session; code 0 with a null session falls through to the
        // fallback branch.
        if((resultCode == 0) && (session != null)) {
            Logger.d("NdCommplatform", "loginResult success to autoLogin");

            // Unlocks, marks account type 4 and stores the account first; onLoginSuccess gets
            // appContext, not this listener's context.
            Commplatform.operationLocked = false;
            SDKSharePreference.setLoginAccountType(Commplatform.appContext, 4);
            SDKSharePreference.setAutoLoginAccount(Commplatform.appContext, account);
            parent.onLoginSuccess(Commplatform.appContext, listener, session);
        }
        else if(resultCode == 1) {
            // Code 1 shows a toast from the SDK resources, unlocks and ends the process with -12.
            PlatformTools.showToast(context, parent.getSdkResources().getResources().getString(0x6F060073));
            Commplatform.operationLocked = false;
            listener.finishLoginProcess(-12);
        }
        else {
            // This branch leaves operationLocked as it is; loginNdComm receives the stored
            // loginMode.
            parent.loginNdComm(listener, loginMode);
        }
    }
}
