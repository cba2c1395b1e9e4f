/*
 * Runs the pay-result query once initialization ends. On success it calls
 * Commplatform.requestPayResultInfo with the stored order id, context and listener. On failure it
 * answers the listener with -1 and no data, and the query is never sent.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;

class SearchPayResultInitCallback implements InitSimpleCallBack {
	final Commplatform platform;
	final String orderId;
	final Context context;
	final CallbackListener listener;

	SearchPayResultInitCallback(Commplatform commplatform, String orderId, Context context, CallbackListener callbackListener) {
	   this.platform = commplatform;
	   this.orderId = orderId;
	   this.context = context;
	   this.listener = callbackListener;
	}

	@Override
	public void InitSimpleFailed() {
	   this.listener.callback(-1, null);
	}

	@Override
	public void InitSimpleSuccess() {
	   Commplatform.requestPayResultInfo(this.platform, this.orderId, this.context, this.listener);
	}
}
