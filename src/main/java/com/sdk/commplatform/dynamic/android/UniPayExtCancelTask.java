/*
 * Passes -18004 and a null result to the caller's listener; it is posted when a direct payment
 * ends without any result.
 */
package com.sdk.commplatform.dynamic.android;

class UniPayExtCancelTask implements Runnable {
    final UniPayExtOperationCallback payCallback;

    UniPayExtCancelTask(UniPayExtOperationCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        payCallback.listener.callback(-18004, null);
    }
}
