package com.sdk.commplatform.dynamic.android;

/**
 * Runs Login; Commplatform$96 posts it with runOnUiThread.
 */
class Commplatform$96$3 implements Runnable {
    final Commplatform$96 subPremiumCallback;

    Commplatform$96$3(Commplatform$96 commplatform$96) {
        this.subPremiumCallback = commplatform$96;
    }

    @Override
    public void run() {
        this.subPremiumCallback.commplatform.Login(this.subPremiumCallback.context, new Commplatform$96$3$1(this));
    }
}
