/*
 * Continues a login once simple init has finished. On success it starts automatic login on the
 * parent with the context, listener and guest model captured at construction. On failure it
 * submits a failed "login" event and ends the login with -1.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginModel;

class LoginExInitCallback implements InitSimpleCallBack {
    final Commplatform parent;
    final Context context;
    final MiscCallbackListener.OnLoginProcessListener listener;
    final GuestLoginModel guestModel;

    LoginExInitCallback(Commplatform parent, Context context, MiscCallbackListener.OnLoginProcessListener listener, GuestLoginModel guestModel) {
        this.parent = parent;
        this.context = context;
        this.listener = listener;
        this.guestModel = guestModel;
    }

    @Override
    public void InitSimpleFailed() {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0);
        // Init failure ends the login with -1, unlike the -10 the guest login handler gives for a
        // failed request.
        listener.finishLoginProcess(-1);
    }

    @Override
    public void InitSimpleSuccess() {
        // The guest model given at construction is passed on unchanged to the automatic login.
        parent.loginNdAuto(context, listener, guestModel);
    }
}
