/*
 * Receives the confirm screen's answer when a retried subscription needed confirmation. It clears
 * Commplatform.isProcessing and reports to the listener of the original SubPremiumPkgHandler: 0 on
 * success, -13 on failure and -12 on cancel.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.SubPremiumPkgConfirmCallback;

class SubPremiumRetryConfirmCallback implements SubPremiumPkgConfirmCallback {
    /**
     * The listener is reached through this chain: retry handler, login listener, login task, then
     * the first handler's listener.
     */
    final SubPremiumRetryHandler retryCallback;
    
    SubPremiumRetryConfirmCallback(SubPremiumRetryHandler retryCallback) {
        this.retryCallback = retryCallback;
    }
    
    @Override
    public void success() {
        Commplatform.isProcessing = false;
        this.retryCallback.loginListener.loginTask.subPremiumCallback.listener.callback(0, null);
    }
    
    @Override
    public void failure() {
        Commplatform.isProcessing = false;
        this.retryCallback.loginListener.loginTask.subPremiumCallback.listener.callback(-13, null);
    }
    
    @Override
    public void cancel() {
        Commplatform.isProcessing = false;
        this.retryCallback.loginListener.loginTask.subPremiumCallback.listener.callback(-12, null);
    }
}
