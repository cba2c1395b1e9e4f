/*
 * Turns each outcome of the profile-change request into a single call on listener. listener must
 * be non-null, because no method checks it before calling. Only modifyUserSuccess reads from
 * platform, and it reads only updatedProfile. The user, errorCode and desc arguments never reach
 * the listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.ModifyUserCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Callback for a profile change. Errors map to -1, a timeout to -23002, cancellation to -12 and a
 * refusal by the server to -13.
 */
class ModifyUserHandler implements ModifyUserCallback {
    final CallbackListener listener;
    final Commplatform platform;

    ModifyUserHandler(Commplatform commplatform, CallbackListener callbackListener) {
        this.platform = commplatform;
        this.listener = callbackListener;
    }

    @Override
    public void onHttpError(Object user, int errorCode) {
        Logger.d("NdCommplatform", "modifyUser | onHttpError");
        this.listener.callback(-1, null);
    }

    @Override
    public void onConnectError(Object user, int errorCode) {
        Logger.d("NdCommplatform", "modifyUser | onConnectError");
        this.listener.callback(-1, null);
    }

    /**
     * Returns true after reporting -1, while OrderRecordCallback and PayFlow return false from the
     * same method.
     */
    @Override
    public boolean onCommonInterfaceError(Object user, int resultCode, String desc) {
        Logger.d("NdCommplatform", "modifyUser | onCommonInterfaceError");
        this.listener.callback(-1, null);
        return true;
    }

    /**
     * A timeout gets its own code, so the listener can tell it apart from the -1 of the three
     * error callbacks above.
     */
    @Override
    public void onRequestTimeout(Object user) {
        Logger.d("NdCommplatform", "modifyUser | onRequestTimeout");
        this.listener.callback(-23002, null);
    }

    @Override
    public void onCanceled(Object user) {
        Logger.d("NdCommplatform", "modifyUser | onCanceled");
        this.listener.callback(-12, null);
    }

    @Override
    public void modifyUserSuccess() {
        Logger.d("NdCommplatform", "modifyUser | modifyUserSuccess, profileUpdateListener=" + String.valueOf(Commplatform.profileUpdateListener));
        // Success passes the integer 0 rather than a Bundle. The caller's listener is told first;
        // then the static profileUpdateListener, if set, receives platform.updatedProfile.
        this.listener.callback(0, 0);
        if (Commplatform.profileUpdateListener != null) {
            Commplatform.profileUpdateListener.callback(0, this.platform.updatedProfile);
        }
    }

    /**
     * The server's resultCode is only logged, so every refusal reaches the listener as -13
     * whatever its value.
     */
    @Override
    public void modifyUserFailed(int resultCode) {
        Logger.d("NdCommplatform", "modifyUser | modifyUserFailed, resultCode = " + resultCode);
        this.listener.callback(-13, null);
    }
}
