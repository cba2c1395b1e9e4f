/*
 * Ends the asynchronous pay process on the UI thread with -6004 when UniPayAsynOperationCallback
 * gets result code 20504.
 */
package com.sdk.commplatform.dynamic.android;

class UniPayAsyn20504Task implements Runnable {
    final UniPayAsynOperationCallback callback;

    UniPayAsyn20504Task(UniPayAsynOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payListener.finishPayProcess(-6004);
    }
}
