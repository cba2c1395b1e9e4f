/*
 * Ends the asynchronous pay process with -18003 and is posted for every result code other than 0,
 * 20504 and 20505.
 */
package com.sdk.commplatform.dynamic.android;

class UniPayAsynFailTask implements Runnable {
    final UniPayAsynOperationCallback callback;

    UniPayAsynFailTask(UniPayAsynOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payListener.finishPayProcess(-18003);
    }
}
