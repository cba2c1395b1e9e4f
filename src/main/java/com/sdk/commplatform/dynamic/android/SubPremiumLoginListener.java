/*
 * Runs after the login that SubPremiumPkgHandler starts when no access code came back. It retries
 * the subscription with the new session token, or reports -12 to the original listener if the
 * login did not succeed.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SubPremiumLoginListener implements MiscCallbackListener.OnLoginProcessListener {
    final SubPremiumLoginTask loginTask;

    SubPremiumLoginListener(SubPremiumLoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void finishLoginProcess(int resultCode) {
        Logger.d("NdCommplatform", "finishLoginProcess resultCode = " + resultCode);
        if (resultCode == 0) {
            // The model's token is refreshed before the retry so the request carries the session
            // just stored; isProcessing stays set until SubPremiumRetryHandler clears it.
            this.loginTask.subPremiumCallback.model.token = SDKSharePreference.getSessionID(this.loginTask.subPremiumCallback.context);
            this.loginTask.subPremiumCallback.commplatform.innerSubPremiumPkg(this.loginTask.subPremiumCallback.model, new SubPremiumRetryHandler(this));
            return;
        }
        Commplatform.isProcessing = false;
        this.loginTask.subPremiumCallback.listener.callback(-12, null);
    }
}
