/*
 * Maps the answer of the access-code confirm screen to the caller's listener, which is held by the
 * SubPremiumPkgHandler that opened the screen. Each answer clears the shared isProcessing flag
 * first.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.SubPremiumPkgConfirmCallback;

/**
 * Confirm-screen result for ConfirmType 1, used when 9925 came with an access code. It uses the
 * same 0, -13, -12 mapping as SubPremiumConfirmCallback.
 */
class SubPremiumAccessCodeConfirmCallback implements SubPremiumPkgConfirmCallback {
    final SubPremiumPkgHandler subPremiumCallback;

    SubPremiumAccessCodeConfirmCallback(SubPremiumPkgHandler subPremiumCallback) {
        this.subPremiumCallback = subPremiumCallback;
    }

    @Override
    public void success() {
        // isProcessing is cleared before the listener runs, so a call made from inside the
        // listener already sees the flag cleared.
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
