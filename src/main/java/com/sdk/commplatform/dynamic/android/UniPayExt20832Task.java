/*
 * Posted on the UI thread when UniPayExtOperationCallback gets result 20832; it logs the
 * COM_PLATFORM_ERROR_PAY_CHANNEL tag and passes 1004 with the built PayResult to the caller's
 * listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;

class UniPayExt20832Task implements Runnable {
    final UniPayExtOperationCallback payCallback;
    final PayResult result;

    UniPayExt20832Task(UniPayExtOperationCallback payCallback, PayResult result) {
        this.payCallback = payCallback;
        this.result = result;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "uniPayExt -> COM_PLATFORM_ERROR_PAY_CHANNEL");
        payCallback.listener.callback(1004, result);
    }
}
