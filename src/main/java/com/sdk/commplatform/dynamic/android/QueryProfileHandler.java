/*
 * Receives the profile query outcome on whatever thread delivers it and moves each case onto the
 * UI thread of the Activity from platform.getActivity(context), wrapped in one small Runnable per
 * case. The listener is therefore only called from the UI thread, and each task holds this handler
 * to reach the listener.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.QueryUserCallback;
import com.sdk.commplatform.entry.UserProfile;

class QueryProfileHandler implements QueryUserCallback {
    final Context context;
    final CallbackListener listener;
    final Commplatform platform;

    QueryProfileHandler(Commplatform commplatform, Context context, CallbackListener callbackListener) {
        this.platform = commplatform;
        this.context = context;
        this.listener = callbackListener;
    }

    /**
     * The profile object is handed to the task as is; its fields are read only when the task runs.
     */
    @Override
    public void queryUserSuccess(UserProfile user) {
        this.platform.getActivity(this.context).runOnUiThread(new ProfileSuccessTask(this, user));
    }

    @Override
    public void queryUserFailed(int resultCode) {
        this.platform.getActivity(this.context).runOnUiThread(new ProfileRefusedTask(this, resultCode));
    }

    @Override
    public void onHttpError(Object user, int errorCode) {
        this.platform.getActivity(this.context).runOnUiThread(new ProfileHttpErrorTask(this));
    }

    @Override
    public void onConnectError(Object user, int errorCode) {
        this.platform.getActivity(this.context).runOnUiThread(new ProfileConnectErrorTask(this));
    }

    /**
     * Returns true after posting; the error code and description are not passed on to the task.
     */
    @Override
    public boolean onCommonInterfaceError(Object user, int resultCode, String desc) {
        this.platform.getActivity(this.context).runOnUiThread(new ProfileInterfaceErrorTask(this));
        return true;
    }

    @Override
    public void onRequestTimeout(Object user) {
        this.platform.getActivity(this.context).runOnUiThread(new ProfileTimeoutTask(this));
    }

    @Override
    public void onCanceled(Object user) {
        this.platform.getActivity(this.context).runOnUiThread(new ProfileCancelTask(this));
    }
}
