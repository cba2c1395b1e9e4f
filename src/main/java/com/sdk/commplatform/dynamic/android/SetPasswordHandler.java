/*
 * Turns the outcome of a set-password request into a code for the caller's listener, always with
 * null data. Success gives 0, HTTP errors and timeouts give -23002, and cancel gives -12. Connect
 * errors, interface errors and a reported failure give -1. Each path logs its own name under
 * modifyPassword.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.SetPasswordCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SetPasswordHandler implements SetPasswordCallback {
    final Context context;
    final CallbackListener listener;
    final Commplatform platform;

    SetPasswordHandler(Commplatform commplatform, CallbackListener callbackListener, Context context) {
        this.platform = commplatform;
        this.listener = callbackListener;
        this.context = context;
    }

    @Override
    public void onHttpError(Object user, int errorCode) {
        Logger.d("NdCommplatform", "modifyPassword | onHttpError");
        this.listener.callback(-23002, null);
    }

    @Override
    public void onConnectError(Object user, int errorCode) {
        Logger.d("NdCommplatform", "modifyPassword | onConnectError");
        this.listener.callback(-1, null);
    }

    @Override
    public boolean onCommonInterfaceError(Object user, int resultCode, String desc) {
        Logger.d("NdCommplatform", "modifyPassword | onCommonInterfaceError");
        this.listener.callback(-1, null);
        // Returns true after reporting -1; the server's result code and description are not passed
        // on.
        return true;
    }

    @Override
    public void onRequestTimeout(Object user) {
        Logger.d("NdCommplatform", "modifyPassword | onRequestTimeout");
        this.listener.callback(-23002, null);
    }

    @Override
    public void onCanceled(Object user) {
        Logger.d("NdCommplatform", "modifyPassword | onCanceled");
        this.listener.callback(-12, null);
    }

    @Override
    public void setPasswordSuccess() {
        Logger.d("NdCommplatform", "modifyPassword | setPasswordSuccess");
        // Both saved auto-login values are emptied before the listener hears 0, so code run from
        // the callback already sees them cleared.
        SDKSharePreference.setAutoLoginAccount(this.context, "");
        SDKSharePreference.setAutoLoginPassword(this.context, "");
        this.listener.callback(0, null);
    }

    @Override
    public void setPasswordFailed() {
        Logger.d("NdCommplatform", "modifyPassword | setPasswordFailed");
        this.listener.callback(-1, null);
    }
}
