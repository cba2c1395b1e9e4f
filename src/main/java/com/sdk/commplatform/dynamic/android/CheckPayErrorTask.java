/*
 * Runs on the UI thread to pass an interface error code from CheckPayHandler to
 * Commplatform.handleCheckPayError, with that handler's platform and listener.
 */
package com.sdk.commplatform.dynamic.android;

class CheckPayErrorTask
		implements Runnable {
	final CheckPayHandler callback;
	final int errorCode;

	CheckPayErrorTask(CheckPayHandler callback, int errorCode) {
	   this.callback = callback;
	   this.errorCode = errorCode;
	}

	@Override
	public void run() {
	   Commplatform.handleCheckPayError(this.callback.platform, this.callback.listener, errorCode);
	}
}
