package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

/**
 * Runnable passing the stored check-pay result model and the owner's listener to
 * Commplatform.handleCheckPaySuccess.
 */
class Commplatform$64$3 implements Runnable {
    final Commplatform$64 owner;
    final CheckPayResultModel model;

    Commplatform$64$3(Commplatform$64 owner, CheckPayResultModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        Commplatform.handleCheckPaySuccess(owner.platform, owner.listener, model);
    }
}
