package com.sdk.commplatform.dynamic.android;

/**
 * Runnable that ends the pay process with 0 (paid) through payListener.
 */
class Commplatform$26$1 implements Runnable {
    final Commplatform$26 callback;

    Commplatform$26$1(Commplatform$26 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payListener.finishPayProcess(0);
    }
}
