/*
 * Continues checkPaySuccess after the SDK's simple init. On success it sends the check request for
 * the saved order through Commplatform.requestCheckPay. On failure it reports a failed event and
 * gives the listener -1.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;

class CheckPayInitCallback implements InitSimpleCallBack {
	final Commplatform platform;
	final String orderId;
	final Context context;
	final CallbackListener listener;

	CheckPayInitCallback(Commplatform commplatform, String orderId, Context context, CallbackListener callbackListener) {
		this.platform = commplatform;
		this.orderId = orderId;
		this.context = context;
		this.listener = callbackListener;
	}

	@Override
	public void InitSimpleFailed() {
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkPaySuccess", "fail", 0L);
		// The data here is Boolean false, while CheckPayHandler's failures pass null.
		this.listener.callback(-1, false);
	}

	@Override
	public void InitSimpleSuccess() {
		Commplatform.requestCheckPay(this.platform, this.orderId, this.context, this.listener);
	}
}
