/*
 * Ends the pay process with -18003; UniPayOperationCallback posts it for every non-zero result
 * code.
 */
package com.sdk.commplatform.dynamic.android;

class UniPayFailTask implements Runnable {
    final UniPayOperationCallback callback;

    UniPayFailTask(UniPayOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.finishPayProcess(-18003);
    }
}
