/*
 * Tells the pay caller that a WO pay failed: when run, it passes -18003 to the callback listener
 * with null data and to the pay process listener's finishPayProcess, skipping either listener that
 * is null.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;

class WoPayFailTask implements Runnable {
	final Commplatform commplatform;
	final CallbackListener callbackListener;
	final MiscCallbackListener.OnPayProcessListener payProcessListener;

	WoPayFailTask( final Commplatform commplatform, final CallbackListener callbackListener, final MiscCallbackListener.OnPayProcessListener payProcessListener){
		this.commplatform = commplatform;
		this.callbackListener = callbackListener;
		this.payProcessListener = payProcessListener;
	}
	
	public void run()
    {
      if (this.callbackListener != null)
    	  this.callbackListener.callback(-18003, null);

      if (this.payProcessListener != null)
	      this.payProcessListener.finishPayProcess(-18003);
    }
}
