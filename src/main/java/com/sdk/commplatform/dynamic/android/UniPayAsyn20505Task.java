/*
 * Ends the asynchronous pay process on the UI thread with -4004 when UniPayAsynOperationCallback
 * gets result code 20505.
 */
package com.sdk.commplatform.dynamic.android;

class UniPayAsyn20505Task implements Runnable {
    final UniPayAsynOperationCallback callback;

    UniPayAsyn20505Task(UniPayAsynOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payListener.finishPayProcess(-4004);
    }
}
