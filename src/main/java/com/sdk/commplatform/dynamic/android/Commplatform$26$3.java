package com.sdk.commplatform.dynamic.android;

/**
 * Runnable that ends the pay process with -4004 through payListener.
 */
class Commplatform$26$3 implements Runnable {
    final Commplatform$26 callback;

    Commplatform$26$3(Commplatform$26 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payListener.finishPayProcess(-4004);
    }
}
