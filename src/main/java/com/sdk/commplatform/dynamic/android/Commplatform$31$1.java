package com.sdk.commplatform.dynamic.android;

/**
 * Delivers an interface error code to the listener on the UI thread.
 */
class Commplatform$31$1
		implements Runnable {
	final Commplatform$31 callback;
	final int errorCode;

	Commplatform$31$1(Commplatform$31 paramCommplatform, int paramInt) {
	   this.callback = paramCommplatform;
	   this.errorCode = paramInt;
	}

	@Override
	public void run() {
	   Commplatform.access$5000(this.callback.platform, this.callback.listener, this.errorCode);
	}
}
