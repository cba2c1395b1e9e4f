package com.sdk.commplatform.dynamic.android;

/**
 * Gives the checkPaySuccess listener -1 with a null result on the UI thread.
 */
class CheckPayFailTask
		implements Runnable {
	final CheckPayHandler callback;

	CheckPayFailTask(CheckPayHandler callback) {
	   this.callback = callback;
	}

	@Override
	public void run() {
	   this.callback.listener.callback(-1, null);
	}
}
