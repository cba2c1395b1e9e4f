package com.sdk.commplatform.dynamic.android;

/**
 * Posted to the UI thread to report guest login success (0).
 */
class Commplatform$24$1 implements Runnable {
    final Commplatform$24 callback;

    Commplatform$24$1(Commplatform$24 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.finishLoginProcess(0);
    }
}
