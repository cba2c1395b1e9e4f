/*
 * Runnable that hands a fetched order to Commplatform.answerOrderPaid, so the CheckPayHandler's
 * listener hears 0 and whether orderStatus is "1".
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

class CheckPaySuccessTask
		implements Runnable {
	final CheckPayHandler callback;
	final CheckPayResultModel payResult;

	CheckPaySuccessTask(CheckPayHandler callback, CheckPayResultModel payResult) {
	   this.callback = callback;
	   this.payResult = payResult;
	}

	@Override
	public void run() {
		Commplatform.answerOrderPaid(this.callback.platform, this.callback.listener, payResult);
	}
}
