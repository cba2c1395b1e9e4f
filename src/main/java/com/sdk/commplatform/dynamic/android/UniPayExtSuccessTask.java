/*
 * Passes 0 and the PayResult built from the pay data to the caller's listener once a direct
 * payment succeeds.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.PayResult;

class UniPayExtSuccessTask implements Runnable {
    final UniPayExtOperationCallback payCallback;
    final PayResult result;

    UniPayExtSuccessTask(UniPayExtOperationCallback payCallback, PayResult result) {
        this.payCallback = payCallback;
        this.result = result;
    }

    @Override
    public void run() {
        payCallback.listener.callback(0, result);
    }
}
