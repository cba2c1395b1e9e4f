/*
 * Ends the asynchronous pay process with -18004; UniPayAsynOperationCallback.operationEnd posts it
 * when no result arrived.
 */
package com.sdk.commplatform.dynamic.android;

class UniPayAsynCancelTask implements Runnable {
    final UniPayAsynOperationCallback callback;

    UniPayAsynCancelTask(UniPayAsynOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payListener.finishPayProcess(-18004);
    }
}
