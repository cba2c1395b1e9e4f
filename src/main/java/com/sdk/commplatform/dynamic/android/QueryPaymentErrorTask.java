package com.sdk.commplatform.dynamic.android;

/**
 * Runnable passing the stored error code and the owner's listener to Commplatform.handleCheckPayError.
 */
class QueryPaymentErrorTask implements Runnable {
    final QueryPaymentHandler owner;
    final int errorCode;

    QueryPaymentErrorTask(QueryPaymentHandler owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        Commplatform.handleCheckPayError(owner.platform, owner.listener, errorCode);
    }
}
