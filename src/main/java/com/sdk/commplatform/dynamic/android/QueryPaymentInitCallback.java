/*
 * Init callback for a payment query that keeps the caller's listener so that an init failure can
 * be reported to it.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;

/**
 * Only failure is forwarded: the listener gets -1 and null, while InitSimpleSuccess does nothing.
 */
class QueryPaymentInitCallback implements InitSimpleCallBack {
    final Commplatform commplatform;
    final CallbackListener listener;

    QueryPaymentInitCallback(Commplatform commplatform, CallbackListener listener) {
        this.commplatform = commplatform;
        this.listener = listener;
    }

    @Override
    public void InitSimpleSuccess() {
    }

    @Override
    public void InitSimpleFailed() {
        // listener is used without a null check, so it must be set whenever init can fail.
        listener.callback(-1, null);
    }
}
