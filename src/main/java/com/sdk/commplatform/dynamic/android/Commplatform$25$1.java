package com.sdk.commplatform.dynamic.android;

/**
 * Run on the UI thread by operationSuccess to report payment success (0).
 */
class Commplatform$25$1 implements Runnable {
    final Commplatform$25 callback;

    Commplatform$25$1(Commplatform$25 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.finishPayProcess(0);
    }
}
