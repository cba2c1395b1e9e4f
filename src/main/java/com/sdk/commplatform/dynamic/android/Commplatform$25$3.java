package com.sdk.commplatform.dynamic.android;

/**
 * Run on the UI thread by operationEnd when no payment result arrived. Reports -18004.
 */
class Commplatform$25$3 implements Runnable {
    final Commplatform$25 callback;

    Commplatform$25$3(Commplatform$25 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.finishPayProcess(-18004);
    }
}
