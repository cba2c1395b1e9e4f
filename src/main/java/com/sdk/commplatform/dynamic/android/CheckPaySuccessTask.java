package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

/**
 * Delivers the pay check result to the listener on the UI thread.
 */
class CheckPaySuccessTask
		implements Runnable {
	final CheckPayHandler callback;
	final CheckPayResultModel payResult;

	CheckPaySuccessTask(CheckPayHandler paramCommplatform, CheckPayResultModel paramCheckPayResultModel) {
	   this.callback = paramCommplatform;
	   this.payResult = paramCheckPayResultModel;
	}

	@Override
	public void run() {
		Commplatform.answerOrderPaid(this.callback.platform, this.callback.listener, payResult);
	}
}
