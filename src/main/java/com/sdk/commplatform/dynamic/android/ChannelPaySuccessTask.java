/*
 * Reports a successful channel payment on whatever thread runs it. The CallbackListener gets 0
 * with the PayResult, then the pay process listener gets 0. Either listener may be null and is
 * then skipped.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.entry.PayResult;

class ChannelPaySuccessTask implements Runnable{
	final Commplatform commplatform;
	final CallbackListener callbackListener;
	final PayResult payResult;
	final MiscCallbackListener.OnPayProcessListener payProcessListener;

	ChannelPaySuccessTask( final Commplatform commplatform, final CallbackListener callbackListener, final PayResult payResult,
			final MiscCallbackListener.OnPayProcessListener payProcessListener){
		this.commplatform = commplatform;
		this.callbackListener = callbackListener;
		this.payResult = payResult;
		this.payProcessListener = payProcessListener;
	}
	
	public void run() {
		if (this.callbackListener != null)
			this.callbackListener.callback(0, payResult);
      
	      if (this.payProcessListener != null)
	      this.payProcessListener.finishPayProcess(0);
    }
}
