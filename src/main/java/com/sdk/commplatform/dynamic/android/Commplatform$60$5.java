package com.sdk.commplatform.dynamic.android;

/**
 * UI-thread runnable for an operation that ended without a result; the listener gets -18004 and
 * null.
 */
class Commplatform$60$5 implements Runnable {
    final Commplatform$60 payCallback;

    Commplatform$60$5(Commplatform$60 payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        payCallback.listener.callback(-18004, null);
    }
}
