/*
 * Runs on the UI thread after a successful third-party payment: it passes 0 and the built
 * PayResult to callbackListener and 0 to payProcessListener, skipping either listener that is
 * null.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.PayResult;

class ThirdPartyPaySuccessTask implements Runnable {
	final ThirdPartyPayListener outer;
	final PayResult payResult;

	ThirdPartyPaySuccessTask( final ThirdPartyPayListener outer, final PayResult payResult){
		this.outer = outer;
		this.payResult = payResult;
	}
	
	public void run() {
		if (outer.callbackListener != null)
			outer.callbackListener.callback(0, payResult);

		if (outer.payProcessListener != null)
			outer.payProcessListener.finishPayProcess(0);
    }
}
