package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;

/**
 * Posted to the UI thread for pay result code 20502; hands the listener code 1001 with the parsed
 * result.
 */
class Commplatform$60$2 implements Runnable {
    final Commplatform$60 payCallback;
    final PayResult result;

    Commplatform$60$2(Commplatform$60 payCallback, PayResult result) {
        this.payCallback = payCallback;
        this.result = result;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "uniPayExt -> COM_PLATFORM_ERROR_BALANCE");
        payCallback.listener.callback(1001, result);
    }
}
