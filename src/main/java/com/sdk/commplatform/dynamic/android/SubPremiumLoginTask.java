package com.sdk.commplatform.dynamic.android;

/**
 * Runs Login; SubPremiumPkgHandler posts it with runOnUiThread.
 */
class SubPremiumLoginTask implements Runnable {
    final SubPremiumPkgHandler subPremiumCallback;

    SubPremiumLoginTask(SubPremiumPkgHandler commplatform$96) {
        this.subPremiumCallback = commplatform$96;
    }

    @Override
    public void run() {
        this.subPremiumCallback.commplatform.Login(this.subPremiumCallback.context, new SubPremiumLoginListener(this));
    }
}
