package com.sdk.commplatform.dynamic.android;

/**
 * Gives the pay result query listener -1 with a null result on the UI thread.
 */
class Commplatform$31$2
		implements Runnable {
	final Commplatform$31 callback;

	Commplatform$31$2(Commplatform$31 paramCommplatform) {
	   this.callback = paramCommplatform;
	}

	@Override
	public void run() {
	   this.callback.listener.callback(-1, null);
	}
}
