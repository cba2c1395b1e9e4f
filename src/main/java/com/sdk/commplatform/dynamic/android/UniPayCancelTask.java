/*
 * Ends the pay process with -18004; UniPayOperationCallback.operationEnd posts it when no payment
 * result arrived.
 */
package com.sdk.commplatform.dynamic.android;

class UniPayCancelTask implements Runnable {
    final UniPayOperationCallback callback;

    UniPayCancelTask(UniPayOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.finishPayProcess(-18004);
    }
}
