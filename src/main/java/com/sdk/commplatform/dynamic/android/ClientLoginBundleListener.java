/*
 * Adapts a login result given as a CallbackListener<LoginInfo> to a client-login listener;
 * Commplatform.loginWithHWID wraps the caller's listener in this class. The caller gets the same
 * result code, with a Bundle keyed by ClientLogin4HiGameEnum names, or a null Bundle when no
 * LoginInfo came.
 */
package com.sdk.commplatform.dynamic.android;

import android.os.Bundle;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.entry.ClientLogin4HiGameEnum;
import com.sdk.commplatform.entry.LoginInfo;

class ClientLoginBundleListener extends CallbackListener<LoginInfo> {
    final Commplatform commplatform;
    final MiscCallbackListener.OnClientLoginProcessListener listener;

    ClientLoginBundleListener(Commplatform commplatform, MiscCallbackListener.OnClientLoginProcessListener onClientLoginProcessListener) {
        this.commplatform = commplatform;
        this.listener = onClientLoginProcessListener;
    }

    public void callback(int resultCode, LoginInfo extData) {
        // Cleared on every result, failures included, and before the caller is told. This lets the
        // caller's listener start another client login at once.
        Commplatform.isProcessing = false;
        if (extData != null) {
            Bundle bundle = new Bundle();
            bundle.putString(ClientLogin4HiGameEnum.serviceToken.name(), extData.getToken());
            bundle.putString(ClientLogin4HiGameEnum.userID.name(), extData.getUserId());
            bundle.putLong(ClientLogin4HiGameEnum.expires.name(), extData.getExpires());
            bundle.putString(ClientLogin4HiGameEnum.account.name(), extData.getAccount());

			// The VIP fields are filled only on this path; StoredLoginBundleListener leaves them out.
			bundle.putInt(ClientLogin4HiGameEnum.vipStatus.name(), extData.getVipStatus());
			bundle.putInt(ClientLogin4HiGameEnum.vipType.name(), extData.getVipType());
			bundle.putString(ClientLogin4HiGameEnum.vipPkgName.name(), extData.getVipPkgName());
			
            this.listener.finishLoginProcess(resultCode, bundle);
        } else {
            // Without a LoginInfo, only the result code reaches the caller.
            this.listener.finishLoginProcess(resultCode, null);
        }
    }
}
