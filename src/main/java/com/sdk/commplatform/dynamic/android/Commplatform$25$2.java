package com.sdk.commplatform.dynamic.android;

/**
 * Run on the UI thread when operationSuccess gets a nonzero resultCode. Reports -18003.
 */
class Commplatform$25$2 implements Runnable {
    final Commplatform$25 callback;

    Commplatform$25$2(Commplatform$25 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.finishPayProcess(-18003);
    }
}
