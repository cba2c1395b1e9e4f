/*
 * Passes -18003, with the PayResult built from the pay data, to the caller's listener for every
 * failure code other than 20502 and 20832.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.PayResult;

class UniPayExtFailTask implements Runnable {
    final UniPayExtOperationCallback payCallback;
    final PayResult result;

    UniPayExtFailTask(UniPayExtOperationCallback payCallback, PayResult result) {
        this.payCallback = payCallback;
        this.result = result;
    }

    @Override
    public void run() {
        payCallback.listener.callback(-18003, result);
    }
}
