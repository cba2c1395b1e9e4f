/*
 * Runnable posted to the UI thread by QueryPaymentHandler.checkPayFail; it answers the listener
 * with -1 and no data.
 */
package com.sdk.commplatform.dynamic.android;

class QueryPaymentFailTask implements Runnable {
    final QueryPaymentHandler owner;

    QueryPaymentFailTask(QueryPaymentHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.callback(-1, null);
    }
}
