package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.PayResult;

/**
 * Posted to the UI thread; passes a successful payment result to the listener with code 0.
 */
class Commplatform$60$1 implements Runnable {
    final Commplatform$60 payCallback;
    final PayResult result;

    Commplatform$60$1(Commplatform$60 payCallback, PayResult result) {
        this.payCallback = payCallback;
        this.result = result;
    }

    @Override
    public void run() {
        payCallback.listener.callback(0, result);
    }
}
