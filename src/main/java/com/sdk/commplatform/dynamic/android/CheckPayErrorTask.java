package com.sdk.commplatform.dynamic.android;

/**
 * Delivers an interface error code on the UI thread.
 */
class CheckPayErrorTask
		implements Runnable {
	final CheckPayHandler callback;
	final int errorCode;

	CheckPayErrorTask(CheckPayHandler paramCommplatform, int paramInt) {
	   this.callback = paramCommplatform;
	   this.errorCode = paramInt;
	}

	@Override
	public void run() {
	   Commplatform.handleCheckPayError(this.callback.platform, this.callback.listener, errorCode);
	}
}
