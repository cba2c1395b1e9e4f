package com.sdk.commplatform.dynamic.android;

/**
 * Failure delivery of -18003 to both outer listeners, each skipped when null.
 */
class Commplatform$91$2 implements Runnable {
	final Commplatform$91 outer;

	Commplatform$91$2( final Commplatform$91 paramCommplatform$91){
		this.outer = paramCommplatform$91;
	}
	
	public void run() {
	      if (outer.callbackListener != null)
	    	  outer.callbackListener.callback(-18003, null);
	      if (outer.payProcessListener != null)
	    	  outer.payProcessListener.finishPayProcess(-18003);
    }
}
