/*
 * Runnable that SearchPayResultHandler posts to the UI thread; it passes a pay-query error code to
 * Commplatform.handleCheckPayError with the handler's platform and listener.
 */
package com.sdk.commplatform.dynamic.android;

class SearchPayResultErrorTask
		implements Runnable {
	final SearchPayResultHandler callback;
	final int errorCode;

	SearchPayResultErrorTask(SearchPayResultHandler callback, int errorCode) {
	   this.callback = callback;
	   this.errorCode = errorCode;
	}

	@Override
	public void run() {
	   Commplatform.handleCheckPayError(this.callback.platform, this.callback.listener, this.errorCode);
	}
}
