package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;

/**
 * Posted to the UI thread for pay result code 20832; hands the listener code 1004 with the parsed
 * result.
 */
class Commplatform$60$3 implements Runnable {
    final Commplatform$60 payCallback;
    final PayResult result;

    Commplatform$60$3(Commplatform$60 payCallback, PayResult result) {
        this.payCallback = payCallback;
        this.result = result;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "uniPayExt -> COM_PLATFORM_ERROR_PAY_CHANNEL");
        payCallback.listener.callback(1004, result);
    }
}
