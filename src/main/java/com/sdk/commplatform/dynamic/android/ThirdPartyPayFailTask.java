/*
 * Runs on the UI thread after a failed third-party payment and passes -18003 to whichever of the
 * outer listener's two callbacks is non-null.
 */
package com.sdk.commplatform.dynamic.android;

class ThirdPartyPayFailTask implements Runnable {
	final ThirdPartyPayListener outer;

	ThirdPartyPayFailTask( final ThirdPartyPayListener outer){
		this.outer = outer;
	}
	
	public void run() {
	      if (outer.callbackListener != null)
	    	  outer.callbackListener.callback(-18003, null);
	      if (outer.payProcessListener != null)
	    	  outer.payProcessListener.finishPayProcess(-18003);
    }
}
