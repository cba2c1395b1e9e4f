package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.QueryUserCallback;
import com.sdk.commplatform.entry.UserProfile;

/**
 * Callback for the profile query. Every outcome is posted to the UI thread of the Activity
 * obtained from context, so the caller's listener is always invoked there. Codes are 0 for
 * success, -1 for transport or interface errors, -12 for cancel and -13 when the query is refused.
 */
class Commplatform$65 implements QueryUserCallback {
    final Context context;
    final CallbackListener listener;
    final Commplatform platform;

    Commplatform$65(Commplatform commplatform, Context context, CallbackListener callbackListener) {
        this.platform = commplatform;
        this.context = context;
        this.listener = callbackListener;
    }

    @Override
    public void queryUserSuccess(UserProfile user) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$65$6(this, user));
    }

    @Override
    public void queryUserFailed(int resultCode) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$65$7(this, resultCode));
    }

    @Override
    public void onHttpError(Object user, int errorCode) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$65$2(this));
    }

    @Override
    public void onConnectError(Object user, int errorCode) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$65$3(this));
    }

    @Override
    public boolean onCommonInterfaceError(Object user, int resultCode, String desc) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$65$4(this));
        return true;
    }

    @Override
    public void onRequestTimeout(Object user) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$65$1(this));
    }

    @Override
    public void onCanceled(Object user) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$65$5(this));
    }
}
