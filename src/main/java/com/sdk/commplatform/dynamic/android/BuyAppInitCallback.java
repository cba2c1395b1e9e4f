/*
 * Continues a buy-app request once a simple initialization finishes. Success hands the same
 * listener on to commplatform.doBuyApp. Failure clears the shared Commplatform.operationLocked
 * flag, sends a "buyApp" fail event and reports (-1, -10).
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class BuyAppInitCallback implements InitSimpleCallBack {

	CallbackListener listener;

	final Commplatform commplatform;

	public BuyAppInitCallback(Commplatform commplatform, CallbackListener listener) {
		super();
		this.commplatform = commplatform;
		this.listener = listener;
	}

	@Override
	public void InitSimpleFailed() {
		// Cleared here because this path ends the request without going on to doBuyApp.
		Commplatform.operationLocked = false;
		Logger.d("NdCommplatform", "buyApp operationUnLock");
		DataReportUtils.submitInterfaceEvent(
				"gameSDKAPI",
				"buyApp",
				"fail", 0);
		listener.callback(-1,-10);
	}

	@Override
	public void InitSimpleSuccess() {
		commplatform.doBuyApp(listener);

	}

}
