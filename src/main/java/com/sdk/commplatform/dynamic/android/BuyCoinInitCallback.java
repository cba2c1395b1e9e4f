/*
 * Continues a buy-coin request after the SDK's simple init. On success it opens the buy-coin page
 * with the saved product ID, count and name. On failure it clears operationLocked and reports a
 * failed "uniPayForCoin" event.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class BuyCoinInitCallback
		implements InitSimpleCallBack {
	final Commplatform platform;
	final String productId;
	final int count;
	final String productName;
	final Context context;

	BuyCoinInitCallback(Commplatform commplatform, String productId, int count, String productName, Context context) {
	   this.platform = commplatform;
	   this.productId = productId;
	   this.count = count;
	   this.productName = productName;
	   this.context = context;
	}

	@Override
	public void InitSimpleFailed() {
		// Without this reset the shared lock would stay set after a failed init.
		Commplatform.operationLocked = false;
		Logger.d("NdCommplatform", "subscribeBundle operationUnLock");
		// No listener is told of the failure here; only the event is submitted.
		DataReportUtils.submitInterfaceEvent("gameSDKAPI", "uniPayForCoin", "fail", 0L);
	}

	@Override
	public void InitSimpleSuccess() {
		Commplatform.openBuyCoinPage(this.platform, this.productId, this.count, this.productName, this.context);
	}
}
