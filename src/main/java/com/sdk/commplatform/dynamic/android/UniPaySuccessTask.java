/*
 * Ends the pay process with 0 on the UI thread; UniPayOperationCallback posts it for result code
 * 0.
 */
package com.sdk.commplatform.dynamic.android;

class UniPaySuccessTask implements Runnable {
    final UniPayOperationCallback callback;

    UniPaySuccessTask(UniPayOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.finishPayProcess(0);
    }
}
