/*
 * Maps the answer of the confirm screen opened for server code 9924 to the listener held by the
 * SubPremiumPkgHandler that opened it.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.SubPremiumPkgConfirmCallback;

/**
 * Confirm-screen result for ConfirmType 2 on the first attempt. Success gives 0, failure -13 and
 * cancel -12, each after clearing isProcessing.
 */
class SubPremiumConfirmCallback implements SubPremiumPkgConfirmCallback {
    /**
     * The handler sets this callback on the static confirm screen just before starting it, so a
     * later flow that calls setCallback replaces it.
     */
    final SubPremiumPkgHandler subPremiumCallback;

    SubPremiumConfirmCallback(SubPremiumPkgHandler subPremiumCallback) {
        this.subPremiumCallback = subPremiumCallback;
    }

    @Override
    public void success() {
        Commplatform.isProcessing = false;
        this.subPremiumCallback.listener.callback(0, null);
    }

    @Override
    public void failure() {
        Commplatform.isProcessing = false;
        this.subPremiumCallback.listener.callback(-13, null);
    }

    @Override
    public void cancel() {
        Commplatform.isProcessing = false;
        this.subPremiumCallback.listener.callback(-12, null);
    }
}
