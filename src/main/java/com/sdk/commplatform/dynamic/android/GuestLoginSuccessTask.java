package com.sdk.commplatform.dynamic.android;

/**
 * Runnable that reports a successful guest login, code 0, to the handler's listener on the UI
 * thread.
 */
class GuestLoginSuccessTask implements Runnable {
    final GuestLoginHandler callback;

    GuestLoginSuccessTask(GuestLoginHandler callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.finishLoginProcess(0);
    }
}
