package com.sdk.commplatform.dynamic.android;

/**
 * Gives the checkPaySuccess listener -1 with a null result on the UI thread.
 */
class Commplatform$29$2
		implements Runnable {
	final Commplatform$29 callback;

	Commplatform$29$2(Commplatform$29 paramCommplatform) {
	   this.callback = paramCommplatform;
	}

	@Override
	public void run() {
	   this.callback.listener.callback(-1, null);
	}
}
