package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.PayResult;

/**
 * Success delivery: code 0 with payResult, then finishPayProcess(0). The listeners are read from
 * the outer object when this runs.
 */
class Commplatform$91$1 implements Runnable {
	final Commplatform$91 outer;
	final PayResult payResult;

	Commplatform$91$1( final Commplatform$91 paramCommplatform$91, final PayResult payResult){
		this.outer = paramCommplatform$91;
		this.payResult = payResult;
	}
	
	public void run() {
		if (outer.callbackListener != null)
			outer.callbackListener.callback(0, payResult);

		if (outer.payProcessListener != null)
			outer.payProcessListener.finishPayProcess(0);
    }
}
