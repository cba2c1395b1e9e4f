package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

/**
 * Runnable passing the stored check-pay result model and the owner's listener to
 * Commplatform.handleCheckPaySuccess.
 */
class QueryPaymentSuccessTask implements Runnable {
    final QueryPaymentHandler owner;
    final CheckPayResultModel model;

    QueryPaymentSuccessTask(QueryPaymentHandler owner, CheckPayResultModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        Commplatform.handleCheckPaySuccess(owner.platform, owner.listener, model);
    }
}
