/*
 * Receives the outcome of a bundle information query and passes it to the caller's listener, with
 * the BundleList on success and null on every failure. Every outcome sends a "getBundleInfo"
 * interface event. Success, failure, cancel and common interface errors also record the elapsed
 * time against the queryBundle path. getPkgInfoSuccess and getPkgInfoFail post
 * GetBundleSuccessRunnable or GetBundleFailRunnable to the UI thread when the stored context is an
 * Activity, and otherwise call the listener on the current thread. The other handlers always call
 * the listener directly.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgInfoCallback;
import com.sdk.commplatform.entry.BundleList;

class GetBundleInfoCallback implements GetPkgInfoCallback {
    final Context context;

    /**
     * Package-private and not final, because the posted Runnables read it from the UI thread.
     */
    CallbackListener listener;

    /**
     * Milliseconds when the query began; a start of 100 and an end of 350 records "250".
     */
    final long startTime;

    final Commplatform commplatform;

    public GetBundleInfoCallback(Commplatform commplatform,
            CallbackListener listener, long startTime, Context context) {
        this.commplatform = commplatform;
        this.listener = listener;
        this.startTime = startTime;
        this.context = context;
    }

    @Override
    public void getPkgInfoFail() {
        DataReportUtils
                .submitInterfaceEvent("gameSDKAPI",
                        "getBundleInfo", "fail",0);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/queryBundle.action", (endTime - startTime) + "",
                "-1");
        // getActivity is used only for an Activity context; any other context, such as an
        // application context, gets a direct call on the thread that delivered this result.
        if (context instanceof Activity) {
            Activity act = commplatform.getActivity(context);
            act.runOnUiThread(new GetBundleFailRunnable(this));
        } else {
            listener.callback(-1, null);
        }
    }

    @Override
    public void getPkgInfoSuccess(BundleList list) {
        DataReportUtils
                .submitInterfaceEvent("gameSDKAPI",
                        "getBundleInfo", "success",0);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/queryBundle.action", (endTime - startTime) + "",
                "0");
        if (context instanceof Activity) {
            Activity act = commplatform.getActivity(context);
            // The list is handed over unchanged and reaches the listener as its second argument.
            act.runOnUiThread(new GetBundleSuccessRunnable(this, list));
        } else {
            listener.callback(0, list);
        }
    }

    @Override
    public void onCanceled(Object tag) {
        DataReportUtils
                .submitInterfaceEvent("gameSDKAPI",
                        "getBundleInfo", "cancel",0);
        // The listener is told before the "-1" timing record is written.
        listener.callback(-1, null);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/queryBundle.action", (endTime - startTime) + "",
                "-1");

    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int resultCode,
            String resultDesc) {
        DataReportUtils
                .submitInterfaceEvent("gameSDKAPI",
                        "getBundleInfo", "fail",0);
        listener.callback(-1, null);
        long endTime = System.currentTimeMillis();
        // Records the server's resultCode, unlike the failure and cancel paths, which record "-1".
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/queryBundle.action", (endTime - startTime) + "",
                resultCode + "");

        return true;
    }

    @Override
    public void onConnectError(Object tag, int errorCode) {
        // Connection, HTTP and timeout errors send the "fail" event and report (-1, null) without
        // a timing record.
        DataReportUtils
                .submitInterfaceEvent("gameSDKAPI",
                        "getBundleInfo", "fail",0);
        listener.callback(-1, null);

    }

    @Override
    public void onHttpError(Object tag, int statusCode) {
        DataReportUtils
                .submitInterfaceEvent("gameSDKAPI",
                        "getBundleInfo", "fail",0);
        listener.callback(-1, null);

    }

    @Override
    public void onRequestTimeout(Object tag) {
        DataReportUtils
                .submitInterfaceEvent("gameSDKAPI",
                        "getBundleInfo", "fail",0);
        listener.callback(-1, null);

    }

}
