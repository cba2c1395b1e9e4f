/*
 * Receives the outcome of a subscription-authorization query and turns it into a result for the
 * caller's CallbackListener. Success, server failure, cancel and common interface errors record
 * the elapsed time against the queryAuthSubExt path through RecordDataUtil. Success also stores
 * the returned expiry with SDKSharePreference. Success and server failure are posted to the UI
 * thread of the Activity from commplatform.getActivity, where AuthSubSuccessRunnable or
 * AuthSubFailRunnable read this object's listener, context and commplatform fields. The remaining
 * handlers call the listener directly on the current thread with (-1, -28004).
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class AuthSubExtCallback implements AuthSubCallback {
    final Context context;

    /**
     * Package-private and not final; the posted Runnables read it when they run on the UI thread.
     */
    CallbackListener listener;

    /**
     * Wall-clock milliseconds when the request began; a start of 1000 and an end of 1450 is
     * reported as the string "450".
     */
    final long startTime;

    final Commplatform commplatform;

    public AuthSubExtCallback(Commplatform commplatform,
            CallbackListener listener, long startTime, Context context) {
        this.commplatform = commplatform;
        this.listener = listener;
        this.startTime = startTime;
        this.context = context;

    }

    @Override
    public void authSubFailed(int resultCode, String bindPlatform) {

        Logger.d("NdCommplatform", "authSubFailed resultCode="
                + resultCode);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/queryAuthSubExt.action", (endTime - startTime) + "",
                resultCode + "");
        // The listener is not called here; AuthSubFailRunnable chooses the final result from
        // resultCode on the UI thread.
        Activity act = this.commplatform.getActivity(context);
        act.runOnUiThread(new AuthSubFailRunnable(this, resultCode,
                bindPlatform));
    }

    @Override
    public void authSubSuccess(String expires) {

        Logger.d("NdCommplatform", "authSubSuccess");
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/queryAuthSubExt.action", (endTime - startTime) + "",
                "0");
        // The expiry is stored before the UI-thread post, so it is already saved when the listener
        // hears of success.
        SDKSharePreference.setAuthSubExpireTime(context, expires);
        Activity act = this.commplatform.getActivity(context);
        act.runOnUiThread(new AuthSubSuccessRunnable(this));
    }

    @Override
    public void onCanceled(Object tag) {
        // Cancel tells the listener first and then records "-1" in place of a server code.
        listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/queryAuthSubExt.action", (endTime - startTime) + "",
                "-1");

    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int resultCode,
            String resultDesc) {

        listener.callback(-1, -28004);

        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/queryAuthSubExt.action", (endTime - startTime) + "",
                resultCode + "");
        return true;
    }

    @Override
    public void onConnectError(Object tag, int errorCode) {

        // Connection, HTTP and timeout errors notify the listener but make no timing record.
        listener.callback(-1, -28004);

    }

    @Override
    public void onHttpError(Object tag, int statusCode) {
        listener.callback(-1, -28004);

    }

    @Override
    public void onRequestTimeout(Object tag) {

        listener.callback(-1, -28004);
    }

}
