/*
 * Receives the outcome of an app-subscription check and reports it in up to three ways. Every
 * outcome sends a "checkAppSubscription" interface event through DataReportUtils and a result to
 * the caller's listener. Success, failure, cancel and common interface errors also record the
 * elapsed time against the authSub path. Unlike AuthSubExtCallback, every outcome calls the
 * listener directly on the calling thread. Success also passes commplatform.getGSpKey(context) to
 * SDKSharePreference.setCheckSubscribe, after the listener has already been told.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.subscribe.callback.AuthSubscribe;

class AuthSubscribeCallback implements AuthSubscribe {
    final Context context;

    CallbackListener listener;
    /**
     * Milliseconds when the check began; a start of 5000 and an end of 5300 records "300".
     */
    final long startTime;

    final Commplatform commplatform;

    public AuthSubscribeCallback(Commplatform commplatform, CallbackListener listener
            ,long startTime, Context context) {
        this.commplatform = commplatform;
        this.listener = listener;
        this.startTime = startTime;
        this.context = context;
    }

    @Override
    public void AuthFail(int resultCode) {
        // The final 0 sits where SendSmsStatusCallback passes an elapsed time, so these events
        // carry no duration.
        DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                "checkAppSubscription",
                "fail", 0);
        listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/authSub.action", (endTime - startTime) + "",
                resultCode + "");
    }

    @Override
    public void AuthSuccess() {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                "checkAppSubscription",
                "success", 0);
        // The listener hears of success before the preference write and the timing record, so
        // anything it triggers runs before those two steps.
        listener.callback(0, 0);
        SDKSharePreference.setCheckSubscribe(context,
                commplatform.getGSpKey(context));

        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/authSub.action", (endTime - startTime) + "",
                "0");

    }

    @Override
    public void onCanceled(Object tag) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                "checkAppSubscription",
                "cancel", 0);
        // Cancel records "-1" instead of a server code, and its event says "cancel" rather than
        // "fail".
        listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/authSub.action", (endTime - startTime) + "",
                "-1");

    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int resultCode,
            String resultDesc) {
        // Handled like AuthFail, with the server's resultCode recorded after the listener call.
        DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                "checkAppSubscription",
                "fail", 0);
        listener.callback(-1, -28004);

        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/authSub.action", (endTime - startTime) + "",
                resultCode + "");
        return true;
    }

    @Override
    public void onConnectError(Object tag, int errorCode) {
        // Connection, HTTP and timeout errors send the "fail" event and the listener error but
        // record no elapsed time; their tag, errorCode and statusCode go unused.
        DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                "checkAppSubscription",
                "fail", 0);
        listener.callback(-1, -28004);
    }

    @Override
    public void onHttpError(Object tag, int statusCode) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                "checkAppSubscription",
                "fail", 0);
        listener.callback(-1, -28004);
    }

    @Override
    public void onRequestTimeout(Object tag) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                "checkAppSubscription",
                "fail", 0);
        listener.callback(-1, -28004);
    }

}
