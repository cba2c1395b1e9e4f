/*
 * Starts a login, using the handler's own context, for a subscription whose 9925 reply had no
 * access code. On success, SubPremiumLoginListener retries the subscription.
 */
package com.sdk.commplatform.dynamic.android;

/**
 * Runs Login; SubPremiumPkgHandler posts it with runOnUiThread.
 */
class SubPremiumLoginTask implements Runnable {
    final SubPremiumPkgHandler subPremiumCallback;

    SubPremiumLoginTask(SubPremiumPkgHandler subPremiumCallback) {
        this.subPremiumCallback = subPremiumCallback;
    }

    @Override
    public void run() {
        this.subPremiumCallback.commplatform.Login(this.subPremiumCallback.context, new SubPremiumLoginListener(this));
    }
}
