package com.sdk.commplatform.dynamic.android;

/**
 * Delivers an interface error code on the UI thread.
 */
class Commplatform$29$1
		implements Runnable {
	final Commplatform$29 callback;
	final int errorCode;

	Commplatform$29$1(Commplatform$29 paramCommplatform, int paramInt) {
	   this.callback = paramCommplatform;
	   this.errorCode = paramInt;
	}

	@Override
	public void run() {
	   Commplatform.access$2600(this.callback.platform, this.callback.listener, errorCode);
	}
}
