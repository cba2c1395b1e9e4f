package com.sdk.commplatform.dynamic.android;

/**
 * Posted to the UI thread to report guest login failure (-10).
 */
class Commplatform$24$2 implements Runnable {
    final Commplatform$24 callback;

    Commplatform$24$2(Commplatform$24 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.finishLoginProcess(-10);
    }
}
