package com.sdk.commplatform.dynamic.android;

/**
 * Runnable passing the stored error code and the owner's listener to Commplatform.handleCheckPayError.
 */
class Commplatform$64$1 implements Runnable {
    final Commplatform$64 owner;
    final int errorCode;

    Commplatform$64$1(Commplatform$64 owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        Commplatform.handleCheckPayError(owner.platform, owner.listener, errorCode);
    }
}
