/*
 * Adapts an internal login-finished callback into the client's bundle form. It clears
 * Commplatform.isProcessing, then on result 0 sends a Bundle of stored session values, and on any
 * other result forwards the code with a null bundle.
 */
package com.sdk.commplatform.dynamic.android;

import android.os.Bundle;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.entry.ClientLogin4HiGameEnum;

class StoredLoginBundleListener implements MiscCallbackListener.OnLoginProcessListener {
    final Commplatform commplatform;
    final MiscCallbackListener.OnClientLoginProcessListener listener;

    StoredLoginBundleListener(Commplatform commplatform, MiscCallbackListener.OnClientLoginProcessListener onClientLoginProcessListener) {
        this.commplatform = commplatform;
        this.listener = onClientLoginProcessListener;
    }

    @Override
    public void finishLoginProcess(int resultCode) {
        // Cleared before either listener call, whatever the result.
        Commplatform.isProcessing = false;
        if (resultCode == 0) {
            Bundle bundle = new Bundle();
            bundle.putString(ClientLogin4HiGameEnum.serviceToken.name(), SDKSharePreference.getSessionID(Commplatform.appContext));
            bundle.putString(ClientLogin4HiGameEnum.userID.name(), SDKSharePreference.getLoginAccount(Commplatform.appContext));
            // The account key carries the stored phone number, not an account name.
            bundle.putString(ClientLogin4HiGameEnum.account.name(), SDKSharePreference.getPhoneNumber(Commplatform.appContext));
            // The expiry is stored as a long and put with putLong; the other three values are
            // strings.
            bundle.putLong(ClientLogin4HiGameEnum.expires.name(), SDKSharePreference.getExpiresTime(Commplatform.appContext));
            this.listener.finishLoginProcess(0, bundle);
            return;
        }
        this.listener.finishLoginProcess(resultCode, null);
    }
}
