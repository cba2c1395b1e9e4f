/*
 * Receives whether a background SMS send worked and sends a "sendMsgInBackgroud" nativeAPI event
 * carrying the milliseconds elapsed since startTime. It then hands context and listener to
 * commplatform.onSendSmsFailed or onSendSmsSuccess, which decide what the listener hears.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.sms.ISendSmsStatusCallBack;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SendSmsStatusCallback implements ISendSmsStatusCallBack {
	final Context context;

	CallbackListener listener;

	final long startTime;
	
	final Commplatform commplatform;

	public SendSmsStatusCallback(Commplatform commplatform, long startTime,
			Context context, CallbackListener listener) {
		super();
		this.commplatform = commplatform;
		this.startTime = startTime;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void sendSmsStatusFailed() {
		// Elapsed time is passed as a long; a start of 2000 and an end of 2600 sends 600.
		long endTime = System.currentTimeMillis();
		DataReportUtils
				.submitInterfaceEvent("nativeAPI",
						"sendMsgInBackgroud",
						"fail",
						(endTime - startTime));
		Logger.d("NdCommplatform", "send sms failed");
		this.commplatform.onSendSmsFailed(context, listener);
	}

	@Override
	public void sendSmsStatusSuccess() {
		long endTime = System.currentTimeMillis();
		DataReportUtils
				.submitInterfaceEvent("nativeAPI",
						"sendMsgInBackgroud",
						"success",
						(endTime - startTime));
		commplatform.onSendSmsSuccess(context, listener);
	}

}
