package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

/**
 * Delivers the pay result query model to the listener on the UI thread.
 */
class SearchPayResultSuccessTask
		implements Runnable {
	final SearchPayResultHandler callback;
	final CheckPayResultModel payResult;

	SearchPayResultSuccessTask(SearchPayResultHandler paramCommplatform, CheckPayResultModel paramCheckPayResultModel) {
	   this.callback = paramCommplatform;
	   this.payResult = paramCheckPayResultModel;
	}

	@Override
	public void run() {
	   Commplatform.handleCheckPaySuccess(this.callback.platform, this.callback.listener, this.payResult);
	}
}
