/*
 * Posted on the UI thread when UniPayExtOperationCallback gets result 20502; it logs the
 * COM_PLATFORM_ERROR_BALANCE tag and passes 1001 with the built PayResult to the caller's
 * listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;

class UniPayExt20502Task implements Runnable {
    final UniPayExtOperationCallback payCallback;
    final PayResult result;

    UniPayExt20502Task(UniPayExtOperationCallback payCallback, PayResult result) {
        this.payCallback = payCallback;
        this.result = result;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "uniPayExt -> COM_PLATFORM_ERROR_BALANCE");
        payCallback.listener.callback(1001, result);
    }
}
