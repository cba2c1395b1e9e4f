package com.sdk.commplatform.dynamic.android;

/**
 * Gives the pay result query listener -1 with a null result on the UI thread.
 */
class SearchPayResultFailTask
		implements Runnable {
	final SearchPayResultHandler callback;

	SearchPayResultFailTask(SearchPayResultHandler callback) {
	   this.callback = callback;
	}

	@Override
	public void run() {
	   this.callback.listener.callback(-1, null);
	}
}
