package com.sdk.commplatform.dynamic.android;

/**
 * Runnable that ends the pay process with -6004 through payListener.
 */
class Commplatform$26$2 implements Runnable {
    final Commplatform$26 callback;

    Commplatform$26$2(Commplatform$26 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payListener.finishPayProcess(-6004);
    }
}
