package com.sdk.commplatform.dynamic.android;

/**
 * Runnable giving the owner's listener -1 with a null result.
 */
class Commplatform$64$2 implements Runnable {
    final Commplatform$64 owner;

    Commplatform$64$2(Commplatform$64 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.callback(-1, null);
    }
}
