/*
 * Runs on the UI thread and reports success (0, 0) to the listener of the AuthSubExtCallback that
 * posted it.
 */
package com.sdk.commplatform.dynamic.android;

class AuthSubSuccessRunnable implements Runnable {
    final AuthSubExtCallback parent;

    AuthSubSuccessRunnable(AuthSubExtCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.listener.callback(0, 0);
    }
}
