/*
 * Continues a payment once simple init has finished, using the buy info, context, listener, result
 * code and operation callback captured at construction. On success it calls innerPay with all of
 * them. On failure it clears the static operationLocked flag and posts PayPageInitFailTask to the
 * UI thread of the context's activity.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.BuyInfo;

class PayPageInitCallback
		implements InitSimpleCallBack {
	final Commplatform platform;
	final BuyInfo buyInfo;
	final Context context;
	final MiscCallbackListener.OnPayProcessListener payListener;
	final int resultCode;
	final OperationCallback operationCallback;

	PayPageInitCallback(Commplatform commplatform, BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener onPayProcessListener, int resultCode, OperationCallback operationCallback) {
	   this.platform = commplatform;
	   this.buyInfo = buyInfo;
	   this.context = context;
	   this.payListener = onPayProcessListener;
	   this.resultCode = resultCode;
	   this.operationCallback = operationCallback;
	}

	@Override
	public void InitSimpleFailed() {
		Logger.d("NdCommplatform", "innerPay | InitSimpleFailed");
		// The lock is cleared before the failure task is posted, so a new operation is not blocked
		// while the failure is being reported.
		Commplatform.operationLocked = false;
		Logger.d("NdCommplatform", "innerPay | operationUnLock");
		// The context must resolve to an activity through getActivity, because the failure is
		// reported on that activity's UI thread.
		this.platform.getActivity(this.context).runOnUiThread(new PayPageInitFailTask(this));
	}

	@Override
	public void InitSimpleSuccess() {
		// The values captured at construction are passed to innerPay unchanged.
		this.platform.innerPay(this.buyInfo,this.context,this.payListener,this.resultCode,this.operationCallback);
	}
}
