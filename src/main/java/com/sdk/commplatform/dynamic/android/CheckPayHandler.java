/*
 * Turns each outcome of the order check into a listener result and usage events. Success goes to
 * Commplatform.answerOrderPaid and interface errors to handleCheckPayError; every other outcome
 * gives the listener -1 with null. When the context is an Activity, the fail, success and
 * interface-error results run on its UI thread; the other results run on the calling thread. Fail,
 * success, cancel and interface error also report the duration and a code for
 * "/tpf/i/getOrder.action".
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

class CheckPayHandler
		implements CheckPaySuccessCallback {
	final Commplatform platform;
	final CallbackListener listener;
	final Context context;
	/**
	 * Milliseconds at the start of the request; reports send the current time minus this.
	 */
	final long startTime;

	CheckPayHandler(Commplatform platform, CallbackListener listener, Context context, long startTime) {
		this.platform = platform;
		this.listener = listener;
		this.context = context;
		this.startTime = startTime;
	}

	@Override
	public void checkPayFail() {
		Logger.d("NdCommplatform", "checkPaySuccess: checkPayFail");
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkPaySuccess", "fail", 0L);
		// The instanceof check picks the thread: an Activity context gets the result on its UI
		// thread, any other context gets it on the calling thread.
		if ((this.context instanceof Activity)) {
			this.platform.getActivity(this.context).runOnUiThread(new CheckPayFailTask(this));
		} else {
			this.listener.callback(-1, null);
		}
		// The report is sent with Commplatform.mainActivity, not this handler's context, after the
		// listener is answered or its task is posted.
		RecordDataUtil.reportData(Commplatform.mainActivity,null, "/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "-1");
	}

	@Override
	public void checkPaySuccess(CheckPayResultModel checkPayResultModel) {
		// The model and its orderInfo are dereferenced for this log line, so a null model throws
		// before any event or report.
		Logger.d("NdCommplatform", "checkPaySuccess:  checkPayResultModel.orderInfo.orderStatus  = " + checkPayResultModel.orderInfo.orderStatus);
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkPaySuccess", "success", 0L);

		// Here the report is sent before the listener is answered, the reverse of the failure
		// paths.
		RecordDataUtil.reportData(Commplatform.mainActivity, null,"/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "0");
		if ((this.context instanceof Activity)) {
			this.platform.getActivity(this.context).runOnUiThread(new CheckPaySuccessTask(this, checkPayResultModel));
		} else {
			Commplatform.answerOrderPaid(this.platform, this.listener, checkPayResultModel);
		}
	}

	@Override
	public void onCanceled(Object tag) {
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkPaySuccess", "cancel", 0L);
		// Cancel answers the listener directly, even when the context is an Activity.
		this.listener.callback(-1, null);
		RecordDataUtil.reportData(Commplatform.mainActivity, null,"/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "-1");
	}

	@Override
	public boolean onCommonInterfaceError(Object tag, int errorCode, String message) {
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkPaySuccess", "fail", 0L);
		if ((this.context instanceof Activity)) {
			this.platform.getActivity(this.context).runOnUiThread(new CheckPayErrorTask(this, errorCode));
		} else {
		   Commplatform.handleCheckPayError(this.platform, this.listener, errorCode);
		}
		RecordDataUtil.reportData(Commplatform.mainActivity,null, "/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "-1");
		return true;
	}

	/**
	 * Connection, HTTP and timeout errors submit the fail event and answer -1 directly, but send
	 * no getOrder.action duration report.
	 */
	@Override
	public void onConnectError(Object tag, int errorCode) {
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkPaySuccess", "fail", 0L);
		this.listener.callback(-1, null);
	}

	@Override
	public void onHttpError(Object tag, int statusCode) {
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkPaySuccess", "fail", 0L);
		this.listener.callback(-1, null);
	}

	@Override
	public void onRequestTimeout(Object tag) {
		Logger.d("NdCommplatform", "checkPaySuccess timeout");
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkPaySuccess", "fail", 0L);
		this.listener.callback(-1, null);
	}
}
