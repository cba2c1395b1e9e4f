/*
 * Runnable that SearchPayResultHandler posts to the UI thread, so that
 * Commplatform.handleCheckPaySuccess receives the query result there, with the handler's platform
 * and listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

class SearchPayResultSuccessTask
		implements Runnable {
	final SearchPayResultHandler callback;
	final CheckPayResultModel payResult;

	SearchPayResultSuccessTask(SearchPayResultHandler callback, CheckPayResultModel payResult) {
	   this.callback = callback;
	   this.payResult = payResult;
	}

	@Override
	public void run() {
	   Commplatform.handleCheckPaySuccess(this.callback.platform, this.callback.listener, this.payResult);
	}
}
