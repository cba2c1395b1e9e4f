/*
 * Receives the result of a pay-result query and forwards it to the caller's CallbackListener. For
 * success, a check-pay failure and a common interface error, it runs the handling on the UI thread
 * through one of the Search*Task runnables when the context is an Activity, and directly
 * otherwise. Those three paths and cancel also report the time elapsed since startTime for the
 * getOrder action through RecordDataUtil. Connect, HTTP and timeout errors call the listener
 * directly with -1 and send only the DataReportUtils event.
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

class SearchPayResultHandler
		implements CheckPaySuccessCallback {
	final Commplatform platform;
	final CallbackListener listener;
	final Context context;
	/**
	 * Taken when the query started; each RecordDataUtil report sends the current time minus this
	 * value, in milliseconds.
	 */
	final long startTime;

	SearchPayResultHandler(Commplatform platform, CallbackListener listener, Context context, long startTime) {
		this.platform = platform;
		this.listener = listener;
		this.context = context;
		this.startTime = startTime;
	}

	@Override
	public void checkPayFail() {
		Logger.d("NdCommplatform", "ndSearchPayResultInfo:  checkPayFail");
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "SearchPayResultInfo", "fail", 0L);
		// Only an Activity context lets getActivity post the task to the UI thread; other contexts
		// get the callback on the calling thread.
		if ((this.context instanceof Activity)) {
			this.platform.getActivity(this.context).runOnUiThread(new SearchPayResultFailTask(this));
		} else {
			listener.callback(-1, null);
		}
		// Status -1 marks this query as failed in the timing report; the success path sends 0
		// instead.
		RecordDataUtil.reportData(Commplatform.mainActivity,null, "/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "-1");
	}

	@Override
	public void checkPaySuccess(CheckPayResultModel checkPayResultModel) {
		Logger.d("NdCommplatform", "ndSearchPayResultInfo:  checkPaySuccess operResultCode =  " + checkPayResultModel.operResultCode);
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "SearchPayResultInfo", "success", 0L);
		if ((this.context instanceof Activity)) {
			this.platform.getActivity(this.context).runOnUiThread(new SearchPayResultSuccessTask(this, checkPayResultModel));
		} else {
		   Commplatform.handleCheckPaySuccess(this.platform, this.listener, checkPayResultModel);
		}
		RecordDataUtil.reportData(Commplatform.mainActivity,null, "/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "0");
	}

	@Override
	public void onCanceled(Object tag) {
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "SearchPayResultInfo", "cancel", 0L);
		// Cancel calls the listener on the current thread, even for an Activity context.
		listener.callback(-1, null);
		RecordDataUtil.reportData(Commplatform.mainActivity, null,"/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "-1");
	}

	@Override
	public boolean onCommonInterfaceError(Object tag, int errorCode, String message) {
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "SearchPayResultInfo", "fail", 0L);
		if ((this.context instanceof Activity)) {
			this.platform.getActivity(this.context).runOnUiThread(new SearchPayResultErrorTask(this, errorCode));
		} else {
		   Commplatform.handleCheckPayError(this.platform, this.listener, errorCode);
		}
		RecordDataUtil.reportData(Commplatform.mainActivity,null, "/tpf/i/getOrder.action", String.valueOf(System.currentTimeMillis() - this.startTime), "-1");
		return true;
	}

	@Override
	public void onConnectError(Object tag, int errorCode) {
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "SearchPayResultInfo", "fail", 0L);
		// No timing report is sent for connect, HTTP or timeout errors.
		listener.callback(-1, null);
	}

	@Override
	public void onHttpError(Object tag, int statusCode) {
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "SearchPayResultInfo", "fail", 0L);
		listener.callback(-1, null);
	}

	@Override
	public void onRequestTimeout(Object tag) {
		Logger.d("NdCommplatform", "checkPaySuccess timeout");
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "SearchPayResultInfo", "fail", 0L);
		listener.callback(-1, null);
	}
}
