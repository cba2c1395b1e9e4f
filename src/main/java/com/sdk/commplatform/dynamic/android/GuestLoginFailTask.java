/*
 * Runnable that reports a failed guest login to the handler's listener with code -10, for use on
 * the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

class GuestLoginFailTask implements Runnable {
    final GuestLoginHandler callback;

    GuestLoginFailTask(GuestLoginHandler callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The listener comes from the handler that created this task, so the failure goes to the
        // original login caller.
        callback.listener.finishLoginProcess(-10);
    }
}
