/*
 * Turns the outcome of a payment check request into listener calls, event reports and a timing
 * record for the getOrder action. When the context is an Activity, success, check failure and
 * common interface errors are posted to that Activity's UI thread through small task objects;
 * otherwise they run on the calling thread. HTTP, connection, timeout and cancel paths call the
 * listener directly with -1 on whatever thread delivers them. startTime is fixed at construction,
 * and every timing record measures from it.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class QueryPaymentHandler implements CheckPaySuccessCallback {
    final CallbackListener listener;
    final Context context;
    final Commplatform platform;
    /**
     * Subtracted from System.currentTimeMillis for each timing record; for example, 1000 with a
     * current time of 1350 is recorded as "350".
     */
    final long startTime;

    QueryPaymentHandler(Commplatform commplatform, CallbackListener callbackListener, Context context, long startTime) {
        this.platform = commplatform;
        this.listener = callbackListener;
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public void checkPaySuccess(CheckPayResultModel checkPayResultModel) {
        Logger.d("NdCommplatform", "queryPayment success:  checkPayResultModel.orderInfo.orderStatus  = " + checkPayResultModel.orderInfo.orderStatus);
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "queryPayment", "success", 0L);
        // Timing is recorded with status "0" before the result is dispatched, so handling time is
        // not included.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "0");
        if (this.context instanceof Activity) {
            this.platform.getActivity(this.context).runOnUiThread(new QueryPaymentSuccessTask(this, checkPayResultModel));
        } else {
            Commplatform.handleCheckPaySuccess(this.platform, this.listener, checkPayResultModel);
        }
    }

    @Override
    public void checkPayFail() {
        Logger.d("NdCommplatform", "queryPayment: queryPaymentFail");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "queryPayment", "fail", 0L);
        if (this.context instanceof Activity) {
            this.platform.getActivity(this.context).runOnUiThread(new QueryPaymentFailTask(this));
        } else {
            this.listener.callback(-1, null);
        }
        // On this path the "-1" timing record is written after the listener call or posting,
        // unlike the success path.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "-1");
    }

    @Override
    public void onHttpError(Object user, int errorCode) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "queryPayment", "fail", 0L);
        this.listener.callback(-1, null);
    }

    @Override
    public void onConnectError(Object user, int errorCode) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "queryPayment", "fail", 0L);
        this.listener.callback(-1, null);
    }

    /**
     * The server result code is passed on to Commplatform.handleCheckPayError rather than reduced
     * to -1, and this callback always returns true.
     */
    @Override
    public boolean onCommonInterfaceError(Object user, int resultCode, String desc) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "queryPayment", "fail", 0L);
        if (this.context instanceof Activity) {
            this.platform.getActivity(this.context).runOnUiThread(new QueryPaymentErrorTask(this, resultCode));
        } else {
            Commplatform.handleCheckPayError(this.platform, this.listener, resultCode);
        }
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "-1");
        return true;
    }

    /**
     * Timeouts and HTTP or connection errors write no getOrder timing record; only success, check
     * failure, interface error and cancel do.
     */
    @Override
    public void onRequestTimeout(Object user) {
        Logger.d("NdCommplatform", "checkPaySuccess timeout");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "queryPayment", "fail", 0L);
        this.listener.callback(-1, null);
    }

    @Override
    public void onCanceled(Object user) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "queryPayment", "cancel", 0L);
        this.listener.callback(-1, null);
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "-1");
    }
}
